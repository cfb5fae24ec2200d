/*
 * Reads and writes a top-level category reply whose payload is one PRODUCT_CATEGORY_RESPONSE
 * object rather than a list.
 */
package com.renvatec.c_categorytop;

import com.renvatec.entity.PRODUCT_CATEGORY_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_categorytopResponse implements Serializable
{
	
	public int errno;
	/**
	 * 数据
	 */
    public  PRODUCT_CATEGORY_RESPONSE data;
	public String errmsg;
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(null == jsonObject){
			return;
		}
		errno = jsonObject.optInt("errno");
		// data is set to a new object even when the data key is missing, in which case that
		// object's fromJson receives null.
		PRODUCT_CATEGORY_RESPONSE dataValue = new PRODUCT_CATEGORY_RESPONSE();
			dataValue.fromJson(jsonObject.optJSONObject("data"));
			data = dataValue;
		errmsg = jsonObject.optString("errmsg");
		
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		// data stays null on an instance that fromJson never filled, so the key is then omitted.
		if(data != null){
			localItemObject.put("data", data.toJson());
		}
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
