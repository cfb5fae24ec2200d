/*
 * Carries the version, order id and access token for a payment call. Unlike the other order
 * requests here, it has no city field.
 */
package com.renvatec.c_orderpay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderpayRequest implements Serializable{

	public int ver;
	public String order_id;
	public String access_token;
	public void fromJson(JSONObject json) throws JSONException
	{
		// Null input leaves all three fields as they were.
		if ( json == null )
			return;
		 
		ver = json.optInt("ver");
		order_id = json.optString("order_id");
		access_token = json.optString("access_token");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("ver", ver);
		json.put("order_id", order_id);
		json.put("access_token", access_token);


		return json;
	}

}
