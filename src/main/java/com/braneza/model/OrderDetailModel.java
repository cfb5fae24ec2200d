/*
 * Fetches one order by mOrderId with a GET request and keeps the parsed order in mOrder for the
 * caller to read. The caller's handler runs only when the base model's callback returns false; a
 * missing reply shows a network error instead.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderdetail.c_orderdetailApi;
import com.renvatec.entity.C_ORDER;
import com.user.model.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailModel extends BaseModel {
	
	c_orderdetailApi api = new c_orderdetailApi();
	
	public String mOrderId;
	/**
	 * Starts as an empty order so readers see an object before the first fetch; replaced by the
	 * response data on success.
	 */
	public C_ORDER mOrder = new C_ORDER();
	
	public OrderDetailModel(Context context) {
		super(context);
	}
	
	public void getDetail(HttpApiResponse apiResponse) {
		api = new c_orderdetailApi();
		
		api.request.ver = 1;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.city = this.getCityEnName(true);
		api.request.order_id = mOrderId;
		
		api.httpApiResponse = apiResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if(null != jo) {
						api.response.fromJson(jo);
						if( !OrderDetailModel.this.callback(api.response.errno, api.response.errmsg) ) {
							mOrder = api.response.data;
							api.httpApiResponse.OnHttpResponse(api);
						}
					}else{
						showError("网络错误!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		// Stays empty if the request cannot be serialised, leaving a URL that ends in a bare
		// question mark.
		String paramsUrl = "";
		
		try {
			JSONObject jsonObject;
			jsonObject = api.request.toJson();
			paramsUrl = Utils.transformJsonToUrl(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cb.url(c_orderdetailApi.apiURI+"?"+paramsUrl).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}
}
