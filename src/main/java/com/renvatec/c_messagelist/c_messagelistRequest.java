/*
 * Carries the paging and access token parameters for the message list call and maps them to and
 * from a flat JSON object.
 */
package com.renvatec.c_messagelist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_messagelistRequest implements Serializable {
	
	/**
	 * The field is stored as _limit but is read and written under the JSON key "limit", so
	 * renaming the field does not change the wire format.
	 */
	public int _limit;
	public int ver;
	public int offset;
	public String access_token;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		_limit = jsonObject.optInt("limit");
		ver = jsonObject.optInt("ver");
		offset = jsonObject.optInt("offset");
		access_token = jsonObject.optString("access_token");
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("limit", _limit);
		localItemObject.put("ver", ver);
		localItemObject.put("offset", offset);
		localItemObject.put("access_token", access_token);
		
		return localItemObject;
	}
}
