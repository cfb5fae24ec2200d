/*
 * Reads errno and errmsg directly and passes the data object to a new PRODUCT_RESPONSE, whose own
 * toJson supplies data on the way back.
 */
package com.renvatec.c_skulist;

import com.renvatec.entity.PRODUCT_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**获取商品列表*/
public class c_skulistResponse implements Serializable {

	public PRODUCT_RESPONSE data;
	/**错误码*/
	public int errno;
	/**错误信息*/
	public String errmsg;

	/**server_json_obj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		// Created even when data is absent, so the entity's fromJson may receive null.
		PRODUCT_RESPONSE data = new PRODUCT_RESPONSE();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("errno", errno);
		// Omitted only while data is still null.
		if(data != null) {
			jsonObject.put("data", data.toJson());
		}
		jsonObject.put("errmsg", errmsg);
		return jsonObject;
	}

}
