/*
 * Pages through the order product list ten items at a time into products. firstloaddate asks for
 * offset zero and replaces the list. loadmoredate asks from the current list size and appends, so
 * it should follow a first load. Both share sub_api, whose request fields are rewritten and whose
 * response is re-parsed on every call. Both notify the listener only for a non-null reply the
 * inherited callback does not reject.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_manyorder.c_manyorderApi;
import com.renvatec.entity.PRODUCT;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ManyOrderModel extends BaseModel {
	
	/**
	 * Created once and shared by both loaders, so overlapping calls use one request and one
	 * response object.
	 */
	public c_manyorderApi sub_api =  new c_manyorderApi();
	public ArrayList<PRODUCT> products;
	
	
	public ManyOrderModel(Context context) {
		super(context);
		products = new ArrayList<PRODUCT>();
	}

	public void firstloaddate(HttpApiResponse manyOrderResponse){

			
		    sub_api.request.city = getCityEnName(true);
			// limit 10 with offset 0 asks for the first page.
			sub_api.request.limit = 10;
			sub_api.request.offset = 0;
			sub_api.request.ver = 1;
			sub_api.request.access_token = SESSION.getInstance().access_token;
			sub_api.httpApiResponse = manyOrderResponse;
			
			BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
				public void callback(String url, JSONObject jo, AjaxStatus status) {
						try {
							sub_api.response.fromJson(jo);
							// A request without a reply, or an error reply, leaves the list as it was
							// and skips the listener.
							if(null != jo && !ManyOrderModel.this.callback(sub_api.response.errno, sub_api.response.errmsg)){
								// The list is cleared first, so this call always restarts paging
								// from the first page.
								products.clear();
								products.addAll(sub_api.response.product_skus);
								
								sub_api.httpApiResponse.OnHttpResponse(sub_api);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}
			};
			String URIParams = "";
			try {
				URIParams = Utils.transformJsonToUrl(sub_api.request.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			cb.url(sub_api.apiURI+"?"+URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
			ajax(cb);
			
	}
	
	public void loadmoredate(HttpApiResponse manyOrderResponse){
		
	    sub_api.request.city = getCityEnName(true);
		sub_api.request.limit = 10;
		// The offset is the number of products already held. For example, 10 items held gives
		// offset 10 and limit 10, which is the second page; 13 held gives offset 13.
		sub_api.request.offset = products.size();
		sub_api.request.ver = 1;
		sub_api.request.access_token = SESSION.getInstance().access_token;
		sub_api.httpApiResponse = manyOrderResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
					try {
						sub_api.response.fromJson(jo);
						// Appends and notifies the listener only for a reply without an error.
						if(null != jo && !ManyOrderModel.this.callback(sub_api.response.errno, sub_api.response.errmsg)){
							// Appends without clearing, so each accepted reply adds its page to
							// the end of the list.
							products.addAll(sub_api.response.product_skus);
							sub_api.httpApiResponse.OnHttpResponse(sub_api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		};
		String URIParams = "";
		try {
			URIParams = Utils.transformJsonToUrl(sub_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(sub_api.apiURI+"?"+URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);

	}
}
