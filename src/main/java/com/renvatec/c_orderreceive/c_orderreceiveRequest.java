/*
 * Holds the fields for a receive call, including status, id, subcontract and device imei. Each
 * field maps to the JSON key of the same name in both directions.
 */
package com.renvatec.c_orderreceive;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderreceiveRequest implements Serializable{

	public int status;
	public String id;
	public String subcontract;
	public int ver;
	public String access_token;
	public String city;
	public String imei;
	public void fromJson(JSONObject json) throws JSONException
	{
		if ( json == null )
			return;
		 
		// Missing numbers become 0 and missing strings become empty through optInt and optString,
		// rather than raising JSONException.
		status = json.optInt("status");
		id = json.optString("id");
		subcontract = json.optString("subcontract");
		ver = json.optInt("ver");
		access_token = json.optString("access_token");
		city = json.optString("city");
		imei=json.optString("imei");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("status", status);
		json.put("id", id);
		json.put("subcontract", subcontract);
		json.put("ver", ver);
		json.put("access_token", access_token);
		json.put("city", city);
		json.put("imei", imei);
		return json;
	}

}
