/*
 * Holds the paging, version, token, type and city parameters for the income query and converts
 * them to and from a flat JSONObject. fromJson and toJson use the same six keys, so a JSON object
 * written by toJson can be read back by fromJson.
 */
package com.renvatec.c_userincome;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userincomeRequest implements Serializable {

	/**
	 * 每页多少条
	 */
	public int _limit;
	/**
	 * 当前版本号
	 */
	public int ver;
	/**
	 * 数据快读的偏移值
	 */
	public int offset;
	/**
	 * Access token
	 */
	public String access_token;
	/**
	 * 返回数据的类型
	 */
	public String type;
	/**
	 * 当前城市
	 */
	public String city;
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		// The field _limit maps to the JSON key "limit". Absent numeric keys read as 0 and absent
		// string keys as empty strings.
		_limit = jsonObject.optInt("limit");
		ver = jsonObject.optInt("ver");
		offset = jsonObject.optInt("offset");
		access_token = jsonObject.optString("access_token");
		type = jsonObject.optString("type");
		city = jsonObject.optString("city");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("limit", _limit);
		localItemObject.put("ver", ver);
		localItemObject.put("offset", offset);
		localItemObject.put("access_token", access_token);
		localItemObject.put("type", type);
		localItemObject.put("city", city);
		return localItemObject;
	}
}
