/*
 * Reads and writes only errno and errmsg for the payment reply, and keeps no data payload.
 */
package com.renvatec.c_orderpay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderpayResponse implements Serializable{

	public int errno;
	public String errmsg;
	public void fromJson(JSONObject json) throws JSONException
	{
		// On a new object, a null reply leaves errno at 0 and errmsg at null.
		if ( json == null )
			return;
		 
		errno = json.optInt("errno");
		errmsg = json.optString("errmsg");

	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("errno", errno);
		
		json.put("errmsg", errmsg);
		return json;
	}
}
