/*
 * Reads and writes the unread-message count reply: fromJson copies error_code and error_desc from
 * the top level and count from the nested data object, and toJson rebuilds the same nesting.
 */
package com.renvatec.c_messagecount;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of /c_message/count: status in error_code/error_desc, the unread count in data.count.
 */
public class c_messagecountResponse implements Serializable {

	public int error_code;

	public String error_desc;

	public int count;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		error_code = jsonObject.optInt("error_code");
		error_desc = jsonObject.optString("error_desc");
		// A missing data object leaves count as it was (0 on a new object), because optInt runs
		// only inside the null check.
		JSONObject data = jsonObject.optJSONObject("data");
		if (data != null) {
			count = data.optInt("count");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("error_code", error_code);
		localItemObject.put("error_desc", error_desc);
		JSONObject data = new JSONObject();
		data.put("count", count);
		localItemObject.put("data", data);
		return localItemObject;
	}
}
