/*
 * Reads and writes the logout reply, which carries only an error number and a message, with no
 * data payload.
 */
package com.renvatec.c_userlogout;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userlogoutResponse implements Serializable {
	
	/**
	 * 错误编码
	 */
	public int errno;
	/**
	 * 错误信息
	 */
	public String errmsg;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		// Absent keys set errno to 0 and errmsg to an empty string rather than keeping earlier
		// values.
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
