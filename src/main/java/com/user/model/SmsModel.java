/*
 * Asks the server to send a text message to a mobile number. Set mobile and mSendType, then call
 * sendSms. It builds a fresh request with those values and posts it as form parameters. The filled
 * response goes to the caller's listener only when errno is 0; other codes show the server's
 * message.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_usersendsms.c_usersendsmsApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsModel extends BaseModel {
	c_usersendsmsApi api = new c_usersendsmsApi();

	public String mobile;
	public int mSendType;

	public SmsModel(Context context) {
		super(context);
	}

	public void sendSms(HttpApiResponse businessResponse) {
		api = new c_usersendsmsApi();
		api.request.ver = 1;
		api.request.mobile = mobile;
		api.request.send_type = mSendType;
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// No reply shows a network error and reaches no caller.
					SmsModel.this.callback(this, url, jo, status);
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
		// Left empty if the request cannot be turned into JSON, in which case the post goes out
		// with no parameters.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(api.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
}
