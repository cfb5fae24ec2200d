/*
 * Holds only ver and city for the /c_sku/hotsearch call and copies them to and from JSON under the
 * same keys.
 */
package com.renvatec.c_skuhotsearch;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**热词*/
public class c_skuhotsearchRequest implements Serializable {

	/**版本号*/
	public int ver;

	public String city;

	/**client_jsonobj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// Missing keys reset ver to 0 and city to an empty string.
		ver = jsonObject.optInt("ver");
		city = jsonObject.optString("city");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("ver", ver);
		jsonObject.put("city", city);
		return jsonObject;
	}

}
