/*
 * Collects profile details (sex, real and display names, address and position) plus the version
 * and access token. It maps them one-to-one to JSON keys named like the fields.
 */
package com.renvatec.c_userperfect;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userperfectRequest implements Serializable {
	
	/**
	 * 性别
	 */
	public int sex;
	/**
	 * 用户真实姓名
	 */
	public String real_name;
	/**
	 * 地址
	 */
	public String address;
	/**
	 * 职位
	 */
	public String position;
	/**
	 * 昵称
	 */
	public String name;
	/**
	 * 版本号
	 */
	public int ver;
	/**
	 * access_token
	 */
	public String access_token;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null){
			return;
		}
		// sex and ver are ints, so missing keys read as 0. Each string field missing from the
		// input becomes an empty string.
		sex = jsonObject.optInt("sex");
		real_name = jsonObject.optString("real_name");
		address = jsonObject.optString("address");
		position = jsonObject.optString("position");
		name = jsonObject.optString("name");
		ver = jsonObject.optInt("ver");
		access_token = jsonObject.optString("access_token");
	 }

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		// The seven keys written here match the seven keys read in fromJson.
		localItemObject.put("sex", sex);
		localItemObject.put("real_name", real_name);
		localItemObject.put("address", address);
		localItemObject.put("position", position);
		localItemObject.put("name", name);
		localItemObject.put("ver", ver);
		localItemObject.put("access_token", access_token);
		return localItemObject;
	}
}
