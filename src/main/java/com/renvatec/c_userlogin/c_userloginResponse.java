/*
 * Decodes the login reply into an error number, a message and a nested LOGIN_RESPONSE_DATA, and
 * writes the same three keys back out.
 */
package com.renvatec.c_userlogin;

import com.renvatec.entity.user.LOGIN_RESPONSE_DATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userloginResponse implements Serializable {
	
	/**
	 * 错误编码
	 */
	public int errno;
	/**
	 * c_user的数据
	 */
	public LOGIN_RESPONSE_DATA data;
	/**
	 * 错误信息
	 */
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		errno = jsonObject.optInt("errno");
		
		// data is replaced by a fresh object on each non-null parse, even when the reply has no
		// "data" object.
		LOGIN_RESPONSE_DATA obj_data = new LOGIN_RESPONSE_DATA();
		obj_data.fromJson(jsonObject.optJSONObject("data"));
		data = obj_data;
		
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		if (data != null) {
			localItemObject.put("data", data.toJson());
		}
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
