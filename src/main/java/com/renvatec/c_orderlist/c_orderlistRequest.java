/*
 * Holds the paging and filter fields for an order-list call and maps them to and from JSON.
 */
package com.renvatec.c_orderlist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderlistRequest implements Serializable {
	public String shop_id;
	public int status;
	public int ver;
	/**
	 * Kept as _limit in Java but sent and read under the JSON key limit.
	 */
	public int _limit;
	public int offset;
	public String access_token;
	public String city;

	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		_limit = json.optInt("limit");
		shop_id = json.optString("shop_id");
		status = json.optInt("status");
		ver = json.optInt("ver");
		// offset and limit default to 0 when they are absent from the input.
		offset = json.optInt("offset");
		access_token = json.optString("access_token");
		city = json.optString("city");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("limit", _limit);
		json.put("shop_id", shop_id);
		json.put("status", status);
		json.put("ver", ver);
		json.put("offset", offset);
		json.put("access_token", access_token);
		json.put("city", city);
		return json;
	}

}
