/*
 * Holds the fields of a code check (code, ver, type and mobile) and copies them to and from a flat
 * org.json object under the same key names.
 */
package com.renvatec.other;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class uservalid_codeRequest implements Serializable
{
	public String code;
	public int ver;
	public int type;
	public String mobile;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// Null input leaves every field unchanged; absent keys give 0 or an empty string.
		if(jsonObject == null)
			return;
		this.code = jsonObject.optString("code");
		this.ver = jsonObject.optInt("ver");
		this.type = jsonObject.optInt("type");
		this.mobile = jsonObject.optString("mobile");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("code", code);
		localItemObject.put("ver", ver);
		localItemObject.put("type", type);
		localItemObject.put("mobile",mobile);
		return localItemObject;
	}
}
