package com.renvatec.other;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form fields of /user/update-avatar; the picture itself is added by the caller as "avatar".
 */
public class userupdate_avatarRequest implements Serializable
{
	public String uid;
	public String sid;
	public int ver;

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("sid", sid);
		localItemObject.put("ver", ver);
		return localItemObject;
	}
}
