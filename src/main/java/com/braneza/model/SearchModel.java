/*
 * Backs product search and search history. fetchPre asks for the first page of products matching
 * keyword and replaces mProductList; fetchNext uses the list size as the offset and appends, so it
 * depends on fetchPre having run for the same keyword. searchHistoary and clearHistoary post form
 * requests to the history endpoints. Every reply is parsed into its API object and handed on only
 * when the base model's callback returns false; null replies are ignored without a message.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_skusearch.c_skusearchApi;
import com.renvatec.c_skusearch.c_skusearchHistoary;
import com.renvatec.c_skusearch.c_skusearchHistoaryClear;
import com.renvatec.entity.PRODUCT;
import com.user.model.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchModel extends BaseModel {
	
	public c_skusearchApi api = new c_skusearchApi();
	public c_skusearchHistoary histoary_api = new c_skusearchHistoary();
	public c_skusearchHistoaryClear histoaryClearApi =  new c_skusearchHistoaryClear();
	/**
	 * Read by both fetch methods at call time; changing it between fetchPre and fetchNext mixes
	 * results from two searches in one list.
	 */
	public String keyword;
	/**
	 * Page size sent as _limit by both fetchPre and fetchNext.
	 */
	public int limit = 10; 
    public int offset = 0;
    public ArrayList<PRODUCT> mProductList = new ArrayList<PRODUCT>();

	public SearchModel(Context context) {
		super(context);
	}
	
	public void fetchPre(HttpApiResponse businessResponse) {
		api = new c_skusearchApi();
		
		api.request.ver = 1;
		api.request.name = keyword;
		api.request._limit = limit;
		api.request.offset = 0;
		api.request.city = this.getCityEnName(false);
		api.request.access_token = SESSION.getInstance().access_token;
		api.httpApiResponse = businessResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if(null != jo) {
					try {
						System.out.println(jo.toString());
						api.response.fromJson(jo);
						if(!SearchModel.this.callback(api.response.errno, api.response.errmsg)) {
							// Cleared and refilled before the errno check below, so the list
							// already reflects the reply even when the handler is not called.
							mProductList.clear();
							mProductList.addAll(api.response.data.list);
							// Handler runs only when errno is also 0.
							if (api.response.errno ==0) {
								api.httpApiResponse.OnHttpResponse(api);
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		String paramsUrl = "";
		try {
			paramsUrl = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_skusearchApi.apiURI+"?"+paramsUrl).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}
	
	
	public void fetchNext(HttpApiResponse businessResponse) {
		api = new c_skusearchApi();
		
		api.request.ver = 1;
		api.request.name = keyword;
		api.request._limit = limit;
		// With 10 products held and limit 10, this asks for items 10 to 19, the page after
		// fetchPre.
		api.request.offset = mProductList.size();
		api.request.city = this.getCityEnName(false);
		api.httpApiResponse = businessResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if(null != jo) {
					try {
						api.response.fromJson(jo);
						if(!SearchModel.this.callback(api.response.errno, api.response.errmsg)) {
							mProductList.addAll(api.response.data.list);
							api.httpApiResponse.OnHttpResponse(api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		String paramsUrl = "";
		try {
			paramsUrl = Utils.transformJsonToUrl(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_skusearchApi.apiURI+"?"+paramsUrl).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}
	
	/**
	 * The keyword parameter is separate from the keyword field and is sent as the search field;
	 * the history reply is passed on without being stored in the model.
	 */
	public void searchHistoary(String keyword,HttpApiResponse businessResponse){
		histoary_api = new c_skusearchHistoary();
		// This request names the token field accesstoken, not access_token as the product search
		// does.
		histoary_api.request.accesstoken = SESSION.getInstance().access_token;
		histoary_api.request.city = getCityEnName(false);
		histoary_api.request.search = keyword;
		histoary_api.httpApiResponse = businessResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if(null != jo) {
					try {
						histoary_api.response.fromJson(jo);
						if(!SearchModel.this.callback(histoary_api.response.errno, histoary_api.response.errmsg)) {
							histoary_api.httpApiResponse.OnHttpResponse(histoary_api);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = histoary_api.request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cb.url(c_skusearchHistoary.apiURI).type(JSONObject.class).params(params);
		ajax(cb);
	}
	
	/**
	 * Sends sku_id to the clear-history endpoint and notifies the handler only when callback
	 * returns false and errno is 0.
	 */
	public void clearHistoary(HttpApiResponse businessResponse,long sku_id){
		histoaryClearApi = new c_skusearchHistoaryClear();
		histoaryClearApi.request.city = getCityEnName(false);
		histoaryClearApi.request.sku_id = sku_id;
		histoaryClearApi.request.accesstoken = SESSION.getInstance().access_token;
		histoaryClearApi.httpApiResponse = businessResponse;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				if(null != jo) {
					try {
						System.out.println(jo.toString());
						histoaryClearApi.response.fromJson(jo);
						if(!SearchModel.this.callback(histoaryClearApi.response.errno, histoaryClearApi.response.errmsg)) {
							if (histoaryClearApi.response.errno ==0) {
								histoaryClearApi.httpApiResponse.OnHttpResponse(histoaryClearApi);
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		// An empty map is posted if serialising fails, so the request still goes out without
		// sku_id or token.
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = histoaryClearApi.request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cb.url(c_skusearchHistoaryClear.apiURI).type(JSONObject.class).params(params);
		ajax(cb);
		
	}
}
