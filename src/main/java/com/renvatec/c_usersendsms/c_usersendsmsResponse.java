/*
 * Reads and writes the endpoint's errno and errmsg. A missing errno parses as 0, the code
 * ENUM_ERROR_CODE gives to OK.
 */
package com.renvatec.c_usersendsms;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usersendsmsResponse implements Serializable
{

	public int errno;
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if ( jsonObject == null )
		{
			return;
		}
		errno = jsonObject.optInt("errno");
		errmsg = jsonObject.optString("errmsg");
	}
	
	public JSONObject toJson() throws JSONException
	{	
		JSONObject localItemObject = new JSONObject();
				
        localItemObject.put("errno", errno); 
        localItemObject.put("errmsg", errmsg); 
	
		return localItemObject;
	}
}
