/*
 * Loads the user's orders page by page into orderListData, filtered by mOrderStatus. firstPage
 * asks for offset 0 and replaces the list; nextPage uses the current list size as the offset and
 * appends, so it relies on firstPage having filled the list. Both send GET requests and hand the
 * reply to the caller only when the base model's callback returns false.
 */
package com.braneza.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_orderlist.c_orderlistApi;
import com.renvatec.entity.ENUM_ORDER_STATUS;
import com.renvatec.entity.ORDER_INFO;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListModel extends BaseModel {
	
	private c_orderlistApi api = new c_orderlistApi();
	
	public final int LIMIT_PER_PAGE = 10;
	
	public ArrayList<ORDER_INFO> orderListData = new ArrayList<ORDER_INFO>();
	
	/**
	 * Status filter for both page calls; after changing it, call firstPage again, since nextPage
	 * continues from the list already held.
	 */
	public ENUM_ORDER_STATUS mOrderStatus = ENUM_ORDER_STATUS.OS_ALL;

	public OrderListModel(Context context) {
		super(context);
	}
	
	public void firstPage(HttpApiResponse businessResponse) {
		api = new c_orderlistApi();
		
		api.request.ver = 1;
		api.request.offset = 0;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.city = this.getCityEnName(true);
		api.request._limit = LIMIT_PER_PAGE;
		api.request.status = mOrderStatus.value();
		   
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					
					if(null != jo) {
						api.response.fromJson(jo);
						if( !OrderListModel.this.callback(api.response.errno, api.response.errmsg) ) {
							// Clearing before adding makes a repeated firstPage refresh the list
							// instead of duplicating it.
							orderListData.clear();
							orderListData.addAll(api.response.data.list);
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
		
		String URIParams = "";
		
		try {
			JSONObject jsonObject;
			jsonObject = api.request.toJson();
			// For OS_ALL the status key is removed after serialisation, so the query carries no
			// status filter at all.
			if(this.mOrderStatus == ENUM_ORDER_STATUS.OS_ALL) {
				jsonObject.remove("status");
			}
			URIParams = Utils.transformJsonToUrl(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		
		cb.url(c_orderlistApi.apiURI+"?"+URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajaxProgress(cb);
	}
	
	public void nextPage(HttpApiResponse businessResponse) {
		
		api = new c_orderlistApi();
		
		api.request.ver = 1;
		api.request.access_token = SESSION.getInstance().access_token;
		api.request.city = this.getCityEnName(true);
		api.request.status = this.mOrderStatus.value();
		// Offset is the count already held: with 10 orders loaded and LIMIT_PER_PAGE 10, this asks
		// for orders 10 to 19.
		api.request.offset = orderListData.size();
		api.request._limit = LIMIT_PER_PAGE;
		
		api.httpApiResponse = businessResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// A null reply is dropped silently here, without the error message firstPage
					// shows.
					if(null != jo) {
						
						api.response.fromJson(jo);
						if( !OrderListModel.this.callback(api.response.errno, api.response.errmsg) ) {
							// Appends the new page, so the next offset picks up right after it.
							orderListData.addAll(api.response.data.list);
							api.httpApiResponse.OnHttpResponse(api);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		String URIParams = "";
		try {
			JSONObject jsonObject = api.request.toJson();
			if(this.mOrderStatus == ENUM_ORDER_STATUS.OS_ALL) {
				jsonObject.remove("status");
			}
			URIParams = Utils.transformJsonToUrl(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cb.url(c_orderlistApi.apiURI+"?"+URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}

}
