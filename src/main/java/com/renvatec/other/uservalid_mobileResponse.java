/*
 * Reads and writes the errno and errmsg pair of a mobile check reply.
 */
package com.renvatec.other;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class uservalid_mobileResponse implements Serializable
{
	public int errno;
	public String errmsg;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// Null input is ignored; a missing errno reads as 0 and a missing errmsg as an empty
		// string.
		if(jsonObject == null)
			return;
		this.errno = jsonObject.optInt("errno");
		this.errmsg = jsonObject.optString("errmsg");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg",errmsg);
		return localItemObject;
	}
}
