/*
 * Decodes the registration reply into the same shape as the login reply: an error number, a
 * message and a nested LOGIN_RESPONSE_DATA, written back under the same keys.
 */
package com.renvatec.c_userreg;

import com.renvatec.entity.user.LOGIN_RESPONSE_DATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userregResponse implements Serializable {
	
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
		
		// A new LOGIN_RESPONSE_DATA replaces data on every non-null parse. Callers may therefore
		// see an empty object rather than null when the reply has no data.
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
