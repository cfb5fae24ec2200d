/*
 * Holds the access token and version for logout and converts them to and from a two-key
 * JSONObject.
 */
package com.renvatec.c_userlogout;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userlogoutRequest implements Serializable {
	
	/**
	 * Access token
	 */
	public String access_token;
	/**
	 * 版本号
	 */
	public int ver;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		access_token = jsonObject.optString("access_token");
		// A missing ver reads as 0 and a missing token as an empty string.
		ver = jsonObject.optInt("ver");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("access_token", access_token);
		localItemObject.put("ver", ver);
		
		return localItemObject;
	}
}
