/*
 * Loads the message list one page at a time and keeps it in messagesList, which the screen's
 * adapter reads directly. fetchMessagePre asks for offset 0 and replaces the list, while
 * fetchMessageNext asks from an offset equal to the list's size and appends to it. Both fill the
 * single shared message_api request and send it as a GET with its fields as query parameters. Once
 * the list is updated, they call the listener stored in message_api.httpApiResponse.
 */
package com.message.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AbstractAjaxCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_messagelist.c_messagelistApi;
import com.renvatec.entity.message.MESSAGE;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterModel extends BaseModel {
	
	/**
	 * The page size, sent as _limit. The activity also compares each returned page against it to
	 * decide whether load-more stays on.
	 */
	public static int COUNT_PER_PAGE = 10;

	public c_messagelistApi message_api;
	/**
	 * Created once and afterwards only cleared or added to, never replaced, so the reference the
	 * adapter holds stays valid.
	 */
	public ArrayList<MESSAGE> messagesList;


	public MessageCenterModel(Context context) {
		super(context);
		message_api = new c_messagelistApi();
		messagesList = new ArrayList<MESSAGE>();
	}


	public void fetchMessagePre(HttpApiResponse messageCenterResponse, int ver, String access_token) {
		// A call made while a request to this URI is still pending returns without any callback,
		// so the indicator is stopped only by the reply to the request already in flight.
		if (isSendingMessage(message_api.apiURI)) {
			return;
		}
		// Every request field is set again because message_api.request is shared with
		// fetchMessageNext, which leaves its own offset behind.
		message_api.request._limit = COUNT_PER_PAGE;
		message_api.request.offset = 0;
		message_api.request.ver = 1;
		message_api.request.access_token = SESSION.getInstance().access_token;
		message_api.httpApiResponse = messageCenterResponse;

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// With no reply a network error shows; the list stays as it was and the
					// listener is still told, so that its indicator stops.
					MessageCenterModel.this.callback(this, url, jo, status);
					if (jo == null) {
						message_api.httpApiResponse.OnHttpResponse(message_api);
						return;
					}
					message_api.response.fromJson(jo);
					messagesList.clear();
					messagesList.addAll(message_api.response.data.messages);
					message_api.httpApiResponse.OnHttpResponse(message_api);
				} catch (JSONException e) {
					// On a parse error the list stays as it was; the listener is still told.
					e.printStackTrace();
					message_api.httpApiResponse.OnHttpResponse(message_api);
				}
			}
		};
		String URIParams="";
		// If toJson fails, the URL is sent with nothing after the question mark.
		try {
			URIParams = Utils.transformJsonToUrl(message_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(message_api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}
	
	public void fetchMessageNext(HttpApiResponse messageCenterResponse, int ver, String access_token) {
		if (isSendingMessage(message_api.apiURI)) {
			return;
		}
		message_api.request._limit = COUNT_PER_PAGE;
		message_api.request.ver = 1;
		// With 20 messages held after two full pages, the offset is 20 and _limit is 10, so the
		// request asks for messages 21 to 30.
		message_api.request.offset = messagesList.size();
		message_api.request.access_token = access_token;
		message_api.httpApiResponse = messageCenterResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					MessageCenterModel.this.callback(this, url, jo, status);
					if (jo == null) {
						message_api.httpApiResponse.OnHttpResponse(message_api);
						return;
					}
					message_api.response.fromJson(jo);
					// Appends without checking for duplicates. After a null reply or a parse error
					// the list keeps its size, so the next load-more asks for the same offset
					// again.
					messagesList.addAll(message_api.response.data.messages);
					message_api.httpApiResponse.OnHttpResponse(message_api);
				} catch (JSONException e) {
					e.printStackTrace();
					message_api.httpApiResponse.OnHttpResponse(message_api);
				}
			}
		};
		String URIParams="";
		try {
			URIParams = Utils.transformJsonToUrl(message_api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url(message_api.apiURI + "?" + URIParams).method(AbstractAjaxCallback.METHOD_GET).type(JSONObject.class);
		ajax(cb);
	}


}
