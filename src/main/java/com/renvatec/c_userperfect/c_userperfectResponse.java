/*
 * Decodes the profile-update reply into an error number, a message and a USER read from the "user"
 * key, and writes the same keys back.
 */
package com.renvatec.c_userperfect;

import com.renvatec.entity.user.USER;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userperfectResponse implements Serializable {
	
	/**
	 * 错误编码
	 */
	public int errno;
	/**
	 * 错误信息
	 */
	public String errmsg;
	
	public USER user;   

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		errno = jsonObject.optInt("errno");
		errmsg = jsonObject.optString("errmsg");
		
		// user gets a fresh USER on every non-null parse, even when the reply holds no "user"
		// object.
		USER obj_user = new USER();
		obj_user.fromJson(jsonObject.optJSONObject("user"));
		user = obj_user;		
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg", errmsg);
		if (user != null) {
			localItemObject.put("user", user.toJson());
		}		
		return localItemObject;
	}
}
