/*
 * Cancels the order named by mOrderId for the current session and passes the reply to a listener.
 * orderCancle builds a fresh request and posts its fields as parameters through ajaxProgress. The
 * listener is notified only for a non-null reply that the inherited callback accepts; a null reply
 * shows an error message instead.
 */
package com.braneza.model;

import android.content.Context;
import android.text.TextUtils;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_ordercancle.c_ordercancleApi;
import com.renvatec.entity.CITY;
import com.user.model.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancleModel extends BaseModel {
	
	
	/**
	 * orderCancle copies this into the request, so it must be set before the call.
	 */
	public String mOrderId;
	
	c_ordercancleApi orderApi = new c_ordercancleApi();
	public OrderCancleModel(Context context) {
		super(context);
	}
	
	public void orderCancle(HttpApiResponse businessResponse) {
		// A new request object per call, so no field from an earlier cancel is carried into this
		// one.
		orderApi = new c_ordercancleApi();
		orderApi.request.ver = 1;
		orderApi.request.order_id = mOrderId;
		orderApi.request.access_token = SESSION.getInstance().access_token;
		String cityCache = getCache("CITY_DATA");
		CITY city = new CITY();
		if (!TextUtils.isEmpty(cityCache))
		{
			try
			{
				JSONObject obj = new JSONObject(cityCache);
				city.fromJson(obj);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		orderApi.request.city = getCityEnName(true);
		orderApi.httpApiResponse = businessResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					
					// Without a reply, nothing is parsed and only the error message is shown.
					if (jo != null) {
						orderApi.response.fromJson(jo);
						if (!OrderCancleModel.this.callback(orderApi.response.errno, orderApi.response.errmsg)) {

							orderApi.httpApiResponse.OnHttpResponse(orderApi);
						}
					} else {
						showError("网络错误!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject json = orderApi.request.toJson();
			// If serialising fails, params stays an empty map and the cancel request is posted
			// with no fields.
			params = Utils.transformJsonToMap(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(orderApi.apiURI).type(JSONObject.class).params(params);
		ajaxProgress(cb);
	}
}
