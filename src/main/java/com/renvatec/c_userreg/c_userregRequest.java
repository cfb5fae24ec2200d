/*
 * Carries registration input (mobile, password and its confirmation, code, referring sale id,
 * device token and type, and version). It converts this input to and from a flat JSONObject keyed
 * by field name.
 */
package com.renvatec.c_userreg;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userregRequest implements Serializable {
	
	/**
	 * 用户密码
	 */
	public String pwd;
	/**
	 * 设备唯一标识 (C端移动设备Token) 
	 */
	public String device_token;
	/**
	 * 设备类型
	 */
	public String device_type;
	/**
	 * 再次输入的密码
	 */
	public String confirm_pwd;
	/**
	 * Sent and read under the "code" key. Like the other string fields, it becomes an empty string
	 * when absent.
	 */
	public String code;
	/**
	 * 版本号
	 */
	public int ver;
	/**
	 * 推荐销售的ID
	 */
	public String sale_id;
	/**
	 * 用户账号
	 */
	public String mobile;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		pwd = jsonObject.optString("pwd");
		device_token = jsonObject.optString("device_token");
		device_type = jsonObject.optString("device_type");
		// confirm_pwd is only copied; nothing here compares it with pwd.
		confirm_pwd = jsonObject.optString("confirm_pwd");
		code = jsonObject.optString("code");
		ver = jsonObject.optInt("ver");
		sale_id = jsonObject.optString("sale_id");
		mobile = jsonObject.optString("mobile");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("pwd", pwd);
		localItemObject.put("device_token", device_token);
		localItemObject.put("device_type", device_type);
		localItemObject.put("confirm_pwd", confirm_pwd);
		localItemObject.put("code", code);
		localItemObject.put("ver", ver);
		localItemObject.put("sale_id", sale_id);
		localItemObject.put("mobile", mobile);
		return localItemObject;
	}
}
