/*
 * Holds the message list reply (errno, errmsg and a MESSAGE_RESPONSE body) and converts it from
 * and to JSON under the keys errno, data and errmsg.
 */
package com.renvatec.c_messagelist;

import com.renvatec.entity.message.MESSAGE_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_messagelistResponse implements Serializable {

	public int errno;
	
    public String errmsg;
    
    public MESSAGE_RESPONSE data;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		
		// data is always replaced with a new MESSAGE_RESPONSE, which is handed null when the reply
		// has no "data" object.
		MESSAGE_RESPONSE data = new MESSAGE_RESPONSE();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);
		
		if(data != null){
        	localItemObject.put("data", data.toJson());
        }
		
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
