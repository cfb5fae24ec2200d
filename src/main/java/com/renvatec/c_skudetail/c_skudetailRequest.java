/*
 * Holds the four detail-lookup parameters and maps each one to a JSON key of the same name, in
 * both directions.
 */
package com.renvatec.c_skudetail;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**获取商品详情*/
public class c_skudetailRequest implements Serializable {

	/**商品id*/
	public String id;
	/**版本号*/
	public int ver;
	/**认证token*/
	public String access_token;
	public String city;

	/**client_jsonobj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// Null input returns early and keeps whatever values the fields already had.
		if (jsonObject == null) {
			return;
		}
		id = jsonObject.optString("id");
		ver = jsonObject.optInt("ver");
		access_token = jsonObject.optString("access_token");
		city = jsonObject.optString("city");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// A null id or token is left out of the output, because org.json's put removes the key
		// when the value is null.
		jsonObject.put("id", id);
		jsonObject.put("ver", ver);
		jsonObject.put("access_token", access_token);
		jsonObject.put("city", city);

		return jsonObject;
	}

}
