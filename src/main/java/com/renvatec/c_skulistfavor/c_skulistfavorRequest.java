/*
 * Holds page size, offset, version and token for the /c_sku/listfavor call; _limit uses the JSON
 * key limit in both directions.
 */
package com.renvatec.c_skulistfavor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**收藏商品列表*/
public class c_skulistfavorRequest implements Serializable {

	/**一页数量*/
	public int _limit;
	/**版本号*/
	public int ver;
	/**页码*/
	public int offset;
	/**认证token*/
	public String access_token;

	/**client_jsonobj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// Null input keeps the current values.
		if (jsonObject == null) {
			return;
		}
		// Absent keys become 0 or an empty string rather than leaving the field unchanged.
		_limit = jsonObject.optInt("limit");
		ver = jsonObject.optInt("ver");
		offset = jsonObject.optInt("offset");
		access_token = jsonObject.optString("access_token");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("limit", _limit);
		jsonObject.put("ver", ver);
		jsonObject.put("offset", offset);
		jsonObject.put("access_token", access_token);
		return jsonObject;
	}

}
