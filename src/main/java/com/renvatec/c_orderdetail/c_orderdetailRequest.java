/*
 * Carries the version, order id, token and city for an order-detail call, writing them under the
 * same keys that fromJson reads, so the two methods mirror each other.
 */
package com.renvatec.c_orderdetail;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderdetailRequest implements Serializable{

	public int ver;
	public String order_id;
	public String access_token;
	public String city;
	public void fromJson(JSONObject json) throws JSONException
	{
		// Null input leaves every field as it was.
		if ( json == null )
			return;
		 
		ver = json.optInt("ver");
		order_id = json.optString("order_id");
		access_token = json.optString("access_token");
		city = json.optString("city");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("ver", ver);
		json.put("order_id", order_id);
		json.put("access_token", access_token);
		json.put("city", city);
		return json;
	}

}
