/*
 * Decodes the income endpoint's JSON reply into a success flag, an error code and text, and a
 * nested INCOME_RESPONSE_DATA. It can write them back out under the same keys.
 */
package com.renvatec.c_userincome;

import com.renvatec.entity.user.INCOME_RESPONSE_DATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_userincomeResponse implements Serializable {
	
	/**
	 * 请求是否成功
	 */
	public int succeed;
	/**
	 * 错误代码
	 */
	public int error_code;
	/**
	 * 错误信息
	 */
	public String error_desc;
	/**
	 * 返回的信息
	 */
	public INCOME_RESPONSE_DATA data;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject == null)
		{
			return;
		}

		succeed = jsonObject.optInt("succeed");
		
		// data gets a fresh object on every non-null parse, even if "data" is absent. In that case
		// optJSONObject hands the nested fromJson null.
		INCOME_RESPONSE_DATA obj_data = new INCOME_RESPONSE_DATA();
		obj_data.fromJson(jsonObject.optJSONObject("data"));
		data = obj_data;
		
		error_code = jsonObject.optInt("error_code");
		error_desc = jsonObject.optString("error_desc");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("succeed", succeed);
		if (data != null) {
			localItemObject.put("data", data.toJson());
		}
		localItemObject.put("error_code", error_code);
		localItemObject.put("error_desc", error_desc);
		
		return localItemObject;
	}
}
