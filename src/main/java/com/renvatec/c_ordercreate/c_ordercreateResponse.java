/*
 * Parses the create-order reply into errno, errmsg and a data object. The data object is built on
 * every non-null parse, even when the reply has no data key.
 */
package com.renvatec.c_ordercreate;

import com.renvatec.entity.CREATE_ORDER_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercreateResponse implements Serializable {

	public int errno;
	public CREATE_ORDER_RESPONSE data;
	public String errmsg;

	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		errno = json.optInt("errno");
		CREATE_ORDER_RESPONSE item = new CREATE_ORDER_RESPONSE();
		item.fromJson(json.optJSONObject("data"));
		this.data = item;
		errmsg = json.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("errno", errno);
		// Skips the key while data is still null, as before any fromJson.
		if (data != null) {
			json.put("data", data.toJson());
		}
		json.put("errmsg", errmsg);
		return json;
	}
}
