/*
 * Carries the coupon list query (city, paging limit and offset, and access token) and maps it to
 * and from a flat JSON object that uses the same four keys.
 */
package com.renvatec.c_couponslist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_couponslistRequest implements Serializable {

	public String city;
	public int limit;
	public int offset;
	public String access_token;
	
	/**
	 * A null object leaves every field as it was, and a missing key reads as "" for strings and 0
	 * for ints through the opt calls.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		city = jsonObject.optString("city");
		limit = jsonObject.optInt("limit");
		offset = jsonObject.optInt("offset");
		access_token = jsonObject.optString("access_token");
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("city", city);
		localItemObject.put("limit", limit);
		localItemObject.put("offset", offset);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
