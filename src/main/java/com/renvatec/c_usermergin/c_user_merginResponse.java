/*
 * Decodes the status-change reply into an error number, a message and a MERGIN object. It writes
 * the reply back with the MERGIN under "data" rather than under a "mergin" key.
 */
package com.renvatec.c_usermergin;

import com.renvatec.entity.user.MERGIN;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_user_merginResponse implements Serializable {
	
	/**
	 * 请求返回码
	 */
	public int errno;
	public String errmsg;	
	/**
	 * 请求返回的数据
	 */
	public MERGIN mergin;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		errno = jsonObject.optInt("errno");
		errmsg = jsonObject.optString("errmsg");
		
		// A fresh MERGIN is assigned on each non-null parse, so after fromJson the field is
		// non-null even if the reply lacks a data object.
		MERGIN obj_mergin = new MERGIN();
		// Read from the "data" key, where toJson writes it back.
		obj_mergin.fromJson(jsonObject.optJSONObject("data"));
		mergin = obj_mergin;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg", errmsg);		
		if (mergin != null) {
			localItemObject.put("data", mergin.toJson());
		}
		
		return localItemObject;
	}
}
