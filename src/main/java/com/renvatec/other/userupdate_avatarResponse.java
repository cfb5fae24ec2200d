/*
 * Carries an avatar update reply: errno, errmsg and the returned USER, read from and written to
 * org.json objects.
 */
package com.renvatec.other;

import com.renvatec.entity.user.USER;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class userupdate_avatarResponse implements Serializable
{
	public int errno;
	public String errmsg;
	public USER user;
	
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
			return;
		this.errno = jsonObject.optInt("errno");
		this.errmsg = jsonObject.optString("errmsg");
		// A new USER is made even if the "user" key is missing, so user is non-null after any
		// non-null input, and toJson then always writes it.
		USER user = new USER();
        user.fromJson(jsonObject.optJSONObject("user"));
        this.user = user;
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg",errmsg);
		if(user != null)
            localItemObject.put("user",user.toJson());
		return localItemObject;
	}
}
