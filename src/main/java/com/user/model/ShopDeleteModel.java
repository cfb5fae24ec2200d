/*
 * Sends a request that deletes one shop, identified by the shop_id field, for the signed-in
 * session. Each delete call builds a fresh request from shop_id, the saved user's city and the
 * session token, and posts it as form parameters. The filled response reaches the caller's
 * listener only when errno is 0; other codes show the server's message instead. Set shop_id before
 * calling delete.
 */
package com.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_shopdelete.c_shopdeleteApi;
import com.renvatec.entity.user.USER;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDeleteModel extends BaseModel{
	c_shopdeleteApi api = new c_shopdeleteApi();

	public int status;
	public String shop_id;

	
	public ShopDeleteModel(Context context) {
		super(context);
	}

	public void delete(HttpApiResponse businessResponse) {
		api = new c_shopdeleteApi();
		api.request.city = getCity();
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.shop_id = shop_id;		
		api.request.ver = 1;
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// No reply shows a network error and reaches no caller.
					ShopDeleteModel.this.callback(this, url, jo, status);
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
		// Starts empty, so if the request cannot be turned into JSON the post still goes out, with
		// no parameters.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = api.request.toJson();
			// The request's status key is dropped here, so it is never sent.
			jsonObject.remove("status");
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
	/**
	 * Parses the user JSON kept under the key user in shared. A missing or unparsable entry, or a
	 * null or blank city, falls back to the fixed default.
	 */
	private String getCity() {
		USER user = new USER();
		String userStr = shared.getString("user", "");
		if (!TextUtils.isEmpty(userStr)) {
			try {
				user.fromJson(new JSONObject(userStr));
				if (user.city == null || user.city.trim().length()== 0) {
					return "beijing";
				}
				return user.city;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "beijing";
	}
}
