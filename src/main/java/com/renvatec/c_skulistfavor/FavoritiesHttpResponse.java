/*
 * Parses the /c_sku/listfavor reply without an entity wrapper: errno and errmsg come from the top
 * level, and num plus a list of PRODUCT items come from inside data. toJson rebuilds the same
 * nested shape.
 */
package com.renvatec.c_skulistfavor;

import com.renvatec.entity.PRODUCT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritiesHttpResponse {
	/**收藏商品列表*/
	public ArrayList<PRODUCT> product_skus= new ArrayList<PRODUCT>();

	public int num;
	/**server_json_obj*/

	private int errno ;

	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// Clearing first makes each parse replace earlier results rather than add to them; a reply
		// without data keeps the old num.
		product_skus.clear();
		errno = jsonObject.optInt("errno");
		JSONObject dataObject = jsonObject.optJSONObject("data");
		if (dataObject != null) {
			num = dataObject.optInt("num");
			JSONArray jsonArray = dataObject.optJSONArray("list");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws if an element is not an object, which ends the parse
					// with earlier items already added and errmsg not updated.
					JSONObject subItemObject = jsonArray.getJSONObject(i);
					PRODUCT subItem = new PRODUCT();
					subItem.fromJson(subItemObject);
					product_skus.add(subItem);
				}
			}
		}
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
			jsonObject.put("errno", errno);

			JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < product_skus.size(); i++) {
			PRODUCT subItem = product_skus.get(i);
			JSONObject jo = subItem.toJson();
			jsonArray.put(jo);
		}
		// data is always written, even for an empty list, e.g. num 0 and list [].
		JSONObject dataObject = new JSONObject();
		dataObject.put("num", num);
		dataObject.put("list", jsonArray);
		jsonObject.put("data", dataObject);
		jsonObject.put("errmsg", errmsg);
		return jsonObject;
	}

}
