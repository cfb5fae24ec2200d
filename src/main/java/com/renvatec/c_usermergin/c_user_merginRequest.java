/*
 * Holds a status type and an access token for the status-change call and maps both to and from
 * JSON under the field names.
 */
package com.renvatec.c_usermergin;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_user_merginRequest implements Serializable {
	
	/**
	 * 状态
	 */
	public String type;
	/**
	 * Access token
	 */
	public String access_token;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		type = jsonObject.optString("type");
		access_token = jsonObject.optString("access_token");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		// The key order differs from fromJson, which does not matter because JSONObject lookups
		// are by name.
		localItemObject.put("access_token", access_token);
		localItemObject.put("type", type);
		
		return localItemObject;
	}
}
