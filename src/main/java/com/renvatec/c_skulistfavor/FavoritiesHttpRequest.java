/*
 * Collects city, paging, version and token for the /c_sku/listfavor call and serializes them; with
 * no fromJson, it only builds outgoing JSON.
 */
package com.renvatec.c_skulistfavor;

import org.json.JSONException;
import org.json.JSONObject;

/**收藏商品列表*/
public class FavoritiesHttpRequest {

	public String city;

	public int limit;

	public int offset;

	public int ver;

	public String access_token;

	/**client_jsonobj*/

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("city", city);
		jsonObject.put("limit", limit);
		jsonObject.put("offset", offset);
		jsonObject.put("ver", ver);
		jsonObject.put("access_token", access_token);
		return jsonObject;
	}
}
