/*
 * Reads errno and errmsg directly and passes the data object to a new UNITMEASUE for parsing;
 * toJson reverses this.
 */
package com.renvatec.c_skugetdict;

import com.renvatec.entity.UNITMEASUE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**商品类型接口*/
public class c_skugetdictResponse implements Serializable {

	/**错误码*/
	public int errno;
	/**数据*/
	public UNITMEASUE data;
	/**错误信息*/
	public String errmsg;

	/**server_json_obj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		// UNITMEASUE is created even when data is missing, so any parse of a non-null reply leaves
		// this.data set.
		UNITMEASUE data = new UNITMEASUE();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("errno", errno);
		// Null only if fromJson has never run on a non-null reply.
		if(data != null) {
			jsonObject.put("data", data.toJson());
		}
		jsonObject.put("errmsg", errmsg);
		return jsonObject;
	}

}
