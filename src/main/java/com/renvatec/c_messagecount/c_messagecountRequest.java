/*
 * Carries the access token and ver value for the message count call. Both are read from and
 * written to a flat JSON object under keys of the same names.
 */
package com.renvatec.c_messagecount;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_messagecountRequest implements Serializable {
	
	public String access_token;
	
	public int ver;
		
	/**
	 * Null input changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		access_token = jsonObject.optString("access_token");
		ver = jsonObject.optInt("ver");
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		
		return localItemObject;
	}
}
