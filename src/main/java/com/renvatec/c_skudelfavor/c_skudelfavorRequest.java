/*
 * Holds the four request fields and converts them to and from a flat JSON object that uses the
 * same keys.
 */
package com.renvatec.c_skudelfavor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**取消收藏商品*/
public class c_skudelfavorRequest implements Serializable {

	public String id;
	public int ver;
	public String access_token;
	public String city;

	/**client_jsonobj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null object leaves every field unchanged rather than resetting it.
		if (jsonObject == null) {
			return;
		}
		// Missing keys become defaults rather than null: {"ver":2} sets id, access_token and city
		// to empty strings.
		id = jsonObject.optString("id");
		ver = jsonObject.optInt("ver");
		access_token = jsonObject.optString("access_token");
		city = jsonObject.optString("city");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", id);
		jsonObject.put("ver", ver);
		jsonObject.put("access_token", access_token);
		jsonObject.put("city", city);
		return jsonObject;
	}

}
