/*
 * Sends a payment request for mOrderId with the session's access token as form parameters. The
 * parsed reply reaches the caller's handler only when the base model's callback returns false; a
 * missing reply shows a network error instead.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderpay.c_orderpayApi;
import com.user.model.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayModel extends BaseModel {
	
	private c_orderpayApi api = new c_orderpayApi();
	
	public String mOrderId;

	public OrderPayModel(Context context) {
		super(context);
	}
	
	public void pay(HttpApiResponse response) {
		api = new c_orderpayApi();
		
		api.request.ver = 1;
		// mOrderId must be set before pay is called; it is read here, not at construction.
		api.request.order_id = mOrderId;
		api.request.access_token = SESSION.getInstance().access_token;
		
		api.httpApiResponse = response;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try {					
					if(null != jo) {
						api.response.fromJson(jo);
						if( !OrderPayModel.this.callback(api.response.errno, api.response.errmsg) ) {
							api.httpApiResponse.OnHttpResponse(api);
						}
					}else{
						showError("网络错误");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		// If serialising fails, this empty map is posted, so the request still goes out with no
		// fields.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = api.request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_orderpayApi.apiURI).type(JSONObject.class).params(params);
		ajax(cb);
	}

}
