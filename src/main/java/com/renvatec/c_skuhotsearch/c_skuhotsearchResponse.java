/*
 * Reads errno and errmsg directly and delegates the data object to a new HOT_TAG_RESPONSE; toJson
 * writes the same three keys back.
 */
package com.renvatec.c_skuhotsearch;

import com.renvatec.entity.HOT_TAG_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**热词*/
public class c_skuhotsearchResponse implements Serializable {

	/**错误码*/
	public int errno;
	/**热词列表*/
	public HOT_TAG_RESPONSE data;
	/**错误信息*/
	public String errmsg;

	/**server_json_obj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		// Built in every case, so HOT_TAG_RESPONSE.fromJson receives null when data is missing or
		// is not a JSON object.
		HOT_TAG_RESPONSE data = new HOT_TAG_RESPONSE();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("errno", errno);
		// Leaves out data only while the field is still null.
		if(data != null) {
			jsonObject.put("data", data.toJson());
		}
		jsonObject.put("errmsg", errmsg);
		return jsonObject;
	}

}
