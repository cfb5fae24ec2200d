/*
 * Loads the user's income records and balance page by page with GET requests. fetchMessagePre
 * reads the first page, replacing incomeList and updating balance and totalNumber.
 * fetchMessageNext appends the next page, starting at the current list size. Both share one api
 * object that is never replaced, so request values set by one call stay for the next. Call
 * fetchMessagePre first: fetchMessageNext sets no city of its own and reuses the one left in the
 * request.
 */
package com.user.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_userincome.c_userincomeApi;
import com.renvatec.entity.user.INCOME;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIncomeModel extends BaseModel {
	
	/**
	 * Page size, sent as _limit on every request.
	 */
	public static int COUNT_PER_PAGE  = 10;

	public c_userincomeApi api = new c_userincomeApi();
	
	public double balance;
	/**
	 * Reset by fetchMessagePre and grown by each fetchMessageNext; its size is the offset of the
	 * next page.
	 */
	public ArrayList<INCOME> incomeList = new ArrayList<INCOME>();
	public int totalNumber;
	
	public UserIncomeModel(Context context) {
		super(context);
	}
	public void fetchMessagePre(HttpApiResponse bussinessResponse,String tag) {
		// Skipped while isSendingMessage reports this address busy, and the caller then gets no
		// callback.
		if (!isSendingMessage(api.apiURI)) {
			api.request.access_token = SESSION.getInstance().access_token;
			api.request.ver = 1;
			api.request._limit = COUNT_PER_PAGE;
			// Offset 0 always restarts from the first record, fetching one page of COUNT_PER_PAGE
			// records.
			api.request.offset = 0;
			api.request.type = tag;
			api.request.city = getCityEnName(true);
			api.httpApiResponse = bussinessResponse;
			BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
				public void callback(String url, JSONObject jo, AjaxStatus status) {
					try {
						// No errno check. The caller is notified whatever errno says, and data is
						// read as if present. With no reply a network error shows, and with no
						// reply or one that does not parse the list stays as it was; the caller is
						// still notified, so that its indicator stops.
						UserIncomeModel.this.callback(this, url, jo, status);
						if (jo == null) {
							api.httpApiResponse.OnHttpResponse(api);
							return;
						}
						api.response.fromJson(jo);
						totalNumber = api.response.data.num;
						balance = api.response.data.balance;
						incomeList.clear();
						incomeList.addAll(api.response.data.list);
						api.httpApiResponse.OnHttpResponse(api);
					} catch (JSONException e) {
						e.printStackTrace();
						api.httpApiResponse.OnHttpResponse(api);
					}
				}
			};
			String URIParams = "";
			try {
				URIParams = Utils.transformJsonToUrl(api.request.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			cb.url(api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
			ajax(cb);
		}
	}

	public void fetchMessageNext(HttpApiResponse bussinessResponse,String tag) {
		if (!isSendingMessage(api.apiURI)) {
			api.request.access_token = SESSION.getInstance().access_token;
			api.request.ver = 1;
			api.request._limit = COUNT_PER_PAGE;
			api.request.type = tag;
			// The next page starts at the number of records already loaded: after two full pages
			// of 10, the offset is 20.
			api.request.offset = incomeList.size();
			api.httpApiResponse = bussinessResponse;
			BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
				public void callback(String url, JSONObject jo, AjaxStatus status) {
					try {
						UserIncomeModel.this.callback(this, url, jo, status);
						if (jo == null) {
							api.httpApiResponse.OnHttpResponse(api);
							return;
						}
						api.response.fromJson(jo);
						// Appends without clearing, and balance is left as the first page set it.
						incomeList.addAll(api.response.data.list);
						totalNumber = api.response.data.num;
						api.httpApiResponse.OnHttpResponse(api);
					} catch (JSONException e) {
						e.printStackTrace();
						api.httpApiResponse.OnHttpResponse(api);
					}
				}
			};
			String URIParams = "";
			try {
				URIParams = Utils.transformJsonToUrl(api.request.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			cb.url(api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
			ajax(cb);
		}
	}
}
