/*
 * Identifies one order by order_id, together with ver, access token and city. It maps those four
 * values to and from a flat JSON object under matching keys.
 */
package com.renvatec.c_ordercancle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercancleRequest implements Serializable {

	public int ver;
	public String order_id;
	public String access_token;
	public String city;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		ver = jsonObject.optInt("ver");
		order_id = jsonObject.optString("order_id");
		access_token = jsonObject.optString("access_token");
		city = jsonObject.optString("city");
	}
	
	/**
	 * A null order_id, access_token or city is left out of the object, because org.json's put with
	 * a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("ver", ver);
		localItemObject.put("order_id", order_id);
		localItemObject.put("access_token", access_token);
		localItemObject.put("city", city);
		
		return localItemObject;
	}
}
