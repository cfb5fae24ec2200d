/*
 * Holds the reply to a pay call: a succeed flag, an error code and text, and nested Alipay and
 * WeChat payment objects. fromJson fills the fields from an org.json object and toJson builds a
 * flat object with the same key names.
 */
package com.renvatec.other;

import com.renvatec.entity.user.ALIPAY_PAYMENT;
import com.renvatec.entity.user.WECHAT_PAYMENT;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class userpayResponse implements Serializable
{
	public int succeed;
	public ALIPAY_PAYMENT alipay;
	public int error_code;
	public WECHAT_PAYMENT wechat;
	public String error_desc;
	
	/**
	 * Returns at once on null and leaves the fields as they were; a missing number key becomes 0
	 * and missing text becomes an empty string.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
			return;
		this.succeed = jsonObject.optInt("succeed");
		// A fresh payment object is built even when the key is absent, so after any non-null input
		// alipay and wechat are both non-null.
		ALIPAY_PAYMENT alipay = new ALIPAY_PAYMENT();
		alipay.fromJson(jsonObject.optJSONObject("alipay"));
		this.alipay = alipay;
		this.error_code = jsonObject.optInt("error_code");
		WECHAT_PAYMENT wechat = new WECHAT_PAYMENT();
		wechat.fromJson(jsonObject.optJSONObject("wechat"));
		this.wechat = wechat;
		this.error_desc = jsonObject.optString("error_desc");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("succeed", succeed);
		// Nested payments are written only when set, so after fromJson both are always written.
		if(alipay != null)
			localItemObject.put("alipay",alipay.toJson());
		localItemObject.put("error_code", error_code);
		if(wechat != null)
			localItemObject.put("wechat",wechat.toJson());
		localItemObject.put("error_desc",error_desc);
		return localItemObject;
	}
}
