/*
 * Holds only errno and errmsg for the receive reply, reading them with defaults of 0 and an empty
 * string when the keys are missing.
 */
package com.renvatec.c_orderreceive;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderreceiveResponse implements Serializable {

	public int errno;
	public String errmsg;

	public void fromJson(JSONObject json) throws JSONException {
		// Null input is ignored.
		if (json == null)
			return;

		errno = json.optInt("errno");

		errmsg = json.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("errno", errno);

		json.put("errmsg", errmsg);
		return json;
	}
}
