/*
 * Reads errno and errmsg directly and delegates the data object to a new HOT_SEARCH_RESPONSE,
 * which also produces data in toJson.
 */
package com.renvatec.c_skulistfavor;

import com.renvatec.entity.HOT_SEARCH_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**收藏商品列表*/
public class c_skulistfavorResponse implements Serializable {

	/**错误码*/
	public int errno;
	/**数据*/
	public HOT_SEARCH_RESPONSE data;
	/**错误信息*/
	public String errmsg;

	/**server_json_obj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		// Always created on a non-null reply, which passes null into HOT_SEARCH_RESPONSE.fromJson
		// when data is missing.
		HOT_SEARCH_RESPONSE data = new HOT_SEARCH_RESPONSE();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("errno", errno);
		// Skipped only while data has never been set.
		if(data != null) {
			jsonObject.put("data", data.toJson());
		}
		jsonObject.put("errmsg", errmsg);
		return jsonObject;
	}

}
