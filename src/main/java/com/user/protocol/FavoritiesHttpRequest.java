/*
 * Carries the favorites query parameters and turns them into a JSON object whose keys match the
 * field names; the int fields default to zero when unset.
 */
package com.user.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritiesHttpRequest {
	
    public String access_token;
    public int offset;
    public int limit;
    public int ver;
    public String city;
    
	/**
	 * org.json's put drops a key whose value is null, so an unset city or access_token is left out
	 * of the result.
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
