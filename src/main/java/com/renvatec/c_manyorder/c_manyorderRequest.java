/*
 * Builds the JSON body for this call from city, paging limit and offset, ver and access token,
 * each under a key matching its field. Unlike its sibling requests it has no fromJson.
 */
package com.renvatec.c_manyorder;

import org.json.JSONException;
import org.json.JSONObject;

public class c_manyorderRequest {
	 public String city;
	 public int limit;
	 public int offset;
	 public int ver;
	 public String access_token;
	
	/**
	 * A null city or access_token is dropped from the object, because org.json's put with a null
	 * value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("city", city);
		localItemObject.put("limit", limit);
		localItemObject.put("offset", offset);
		localItemObject.put("ver", ver);
		localItemObject.put("access_token", access_token);
		
		return localItemObject;
	}
}
