/*
 * Reads errno and errmsg directly and hands the data object to a new PRODUCT's own parser.
 */
package com.renvatec.c_skudetail;

import com.renvatec.entity.PRODUCT;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**获取商品详情*/
public class c_skudetailResponse implements Serializable {

	/**商品详情*/
	public PRODUCT data;
	/**错误信息*/
	public String errmsg;
	/**错误码*/
	public int errno;

	/**server_json_obj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		// A new PRODUCT is built even when data is absent and optJSONObject passes null, so any
		// parse of a non-null reply leaves this.data set.
		PRODUCT data = new PRODUCT();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("errno", errno);
		// Skipped only while data has never been parsed.
		if(data != null) {
			jsonObject.put("data", data.toJson());
		}
		jsonObject.put("errmsg", errmsg);
		return jsonObject;
	}

}
