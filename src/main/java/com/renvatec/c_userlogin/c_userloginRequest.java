/*
 * Carries the credentials and device details sent to the login endpoint. It maps them to and from
 * JSON under keys named exactly like the fields.
 */
package com.renvatec.c_userlogin;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userloginRequest implements Serializable {
	
	/**
	 * 用户密码
	 */
	public String pwd;
	/**
	 * 设备唯一标识(C端移动设备Token) 
	 */
	public String device_token;
	/**
	 * 设备类型
	 */
	public String device_type;
	/**
	 * 版本号
	 */
	public int ver;
	/**
	 * 用户账号
	 */
	public String mobile;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		// Missing string keys come back as empty strings and a missing ver as 0, so a partial
		// object leaves no nulls behind.
		pwd = jsonObject.optString("pwd");
		device_token = jsonObject.optString("device_token");
		device_type = jsonObject.optString("device_type");
		ver = jsonObject.optInt("ver");
		mobile = jsonObject.optString("mobile");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("pwd", pwd);
		localItemObject.put("device_token", device_token);
		localItemObject.put("device_type", device_type);
		localItemObject.put("ver", ver);
		localItemObject.put("mobile", mobile);
		return localItemObject;
	}
}
