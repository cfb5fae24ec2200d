/*
 * Updates a shop's details on the server from the public fields, signed with the session token.
 * update and updateAfterRelease fill the request from the same fields and handle the reply the
 * same way. The caller's listener gets the response only on errno 0, and any other code shows the
 * server's message. The two differ only in what is posted: updateAfterRelease leaves out the
 * address and area_id keys.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shopupdate.c_shopupdateApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDateModel extends BaseModel{
	c_shopupdateApi api = new c_shopupdateApi();

	public String contact_mobile;
	public String area_id;
	public String city;
	public String shop_id;
	public String best_time;
	public String name;
	public String contact_name;
	public String address;
	
	public UpDateModel(Context context) {
		super(context);
	}
	public void update(HttpApiResponse businessResponse) {
		// A fresh request per call, so no value from an earlier update carries over.
		api = new c_shopupdateApi();
		api.request.area_id = area_id;
		api.request.shop_id = shop_id;
		api.request.contact_mobile = contact_mobile;
		api.request.contact_name = contact_name;
		api.request.best_time = best_time;
		api.request.address = address;
		api.request.name = name;
		api.request.city = city;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.ver = 1;
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// No reply shows a network error and reaches no caller.
					UpDateModel.this.callback(this, url, jo, status);
					if (jo == null)
						return;
					api.response.fromJson(jo);
					if (api.response.errno == 0) {
						api.httpApiResponse.OnHttpResponse(api);
					} else {
						showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// If the request cannot be turned into JSON this stays empty, and the post is sent with no
		// parameters.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	/**
	 * Builds the same request as update. The address and area_id fields are still copied into it,
	 * then their keys are removed before posting.
	 */
	public void updateAfterRelease(HttpApiResponse businessResponse) {
		api = new c_shopupdateApi();
		api.request.area_id = area_id;
		api.request.shop_id = shop_id;
		api.request.contact_mobile = contact_mobile;
		api.request.contact_name = contact_name;
		api.request.best_time = best_time;
		api.request.address = address;
		api.request.name = name;
		api.request.city = city;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.ver = 1;
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// No reply shows a network error and reaches no caller.
					UpDateModel.this.callback(this, url, jo, status);
					if (jo == null)
						return;
					api.response.fromJson(jo);
					if (api.response.errno == 0) {
						api.httpApiResponse.OnHttpResponse(api);
					} else {
						showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = api.request.toJson();
			// Removing the keys after toJson keeps them out of the parameters whatever the address
			// and area_id fields hold.
			jsonObject.remove("address");
			jsonObject.remove("area_id");
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}

}
