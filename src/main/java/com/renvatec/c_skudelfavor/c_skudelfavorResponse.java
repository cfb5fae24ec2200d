/*
 * Carries the error code and message of the /c_sku/delfavor reply, copied from and to JSON.
 */
package com.renvatec.c_skudelfavor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**取消收藏商品*/
public class c_skudelfavorResponse implements Serializable {

	/**错误码*/
	public int errno;
	/**错误信息*/
	public String errmsg;

	/**server_json_obj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// Absent keys give errno 0 and an empty errmsg, so a missing code looks the same as a zero
		// code.
		errno = jsonObject.optInt("errno");
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("errno", errno);
		jsonObject.put("errmsg", errmsg);
		return jsonObject;
	}

}
