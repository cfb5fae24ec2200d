/*
 * Fetches the region list for one city with a GET request and keeps the result in cities.
 * relionlist sends the city field as city_id in the query string. On errno 0 with a non-empty list
 * it replaces cities and notifies the caller's listener, while a non-zero errno shows the server's
 * message. An empty list leaves cities as it was, and the listener is not called.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_common_regionlist.c_common_regionlistAPi;
import com.renvatec.entity.CITY;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopModel extends BaseModel {
	c_common_regionlistAPi api = new c_common_regionlistAPi();
	
	public String city;
	public String device_token;
	public ArrayList<CITY>cities = new ArrayList<CITY>();
	
	public ShopModel(Context context) {
		super(context);
	}

	public void relionlist(HttpApiResponse businessResponse) {
		api = new c_common_regionlistAPi();
		api.request.ver = 1;

		api.request.city_id = city;
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					api.response.fromJson(jo);
					if (api.response.errno == 0) {
						if(api.response.data.size() > 0){
							// Each successful call replaces the earlier results.
							cities.clear();
							cities.addAll(api.response.data);
						
						api.httpApiResponse.OnHttpResponse(api);
						}
					} else {
						showError(api.response.errmsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// Stays empty if the request cannot be turned into JSON, and the URL then ends with a bare
		// question mark.
		String paramsUrl = "";
		try {
			paramsUrl = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI + "?" + paramsUrl).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajaxProgress(cb);
	}
}
