/*
 * Carries the three values sent to the send-SMS endpoint and converts them to and from org.json
 * objects under keys that match the field names.
 */
package com.renvatec.c_usersendsms;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usersendsmsRequest implements Serializable
{

	public int send_type;
	public int ver;
	public String mobile;

	/**
	 * A null argument returns early and leaves every field unchanged. A missing key sets an int to
	 * 0 and mobile to an empty string.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if ( jsonObject == null )
		{
			return;
		}
		send_type = jsonObject.optInt("send_type");
		ver = jsonObject.optInt("ver");
		mobile = jsonObject.optString("mobile");
	}
	
	public JSONObject toJson() throws JSONException
	{	
		JSONObject localItemObject = new JSONObject();
				
        localItemObject.put("send_type", send_type); 
        localItemObject.put("ver", ver); 
        // If mobile is null, put removes the key instead of writing JSON null.
        localItemObject.put("mobile", mobile); 
	
		return localItemObject;
	}
}
