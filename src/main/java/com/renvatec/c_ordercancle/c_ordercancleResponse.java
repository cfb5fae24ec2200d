/*
 * Holds the reply as three flat values (errno, an integer succeed and errmsg), read from and
 * written to top-level JSON keys with no nested data object.
 */
package com.renvatec.c_ordercancle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercancleResponse implements Serializable {

	public int errno;
	
	public int succeed;
	
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		// A missing "succeed" key reads as 0.
		succeed = jsonObject.optInt("succeed");
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);
        localItemObject.put("succeed", succeed);
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
