/*
 * Holds ver, type and mobile for a mobile check and copies them to and from a flat org.json object
 * with matching keys.
 */
package com.renvatec.other;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class uservalid_mobileRequest implements Serializable
{
	public int ver;
	public int type;
	public String mobile;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// On null input it returns without touching fields; absent keys become 0 or an empty
		// string.
		if(jsonObject == null)
			return;
		this.ver = jsonObject.optInt("ver");
		this.type = jsonObject.optInt("type");
		this.mobile = jsonObject.optString("mobile");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("type", type);
		localItemObject.put("mobile",mobile);
		return localItemObject;
	}
}
