/*
 * Holds a set of payment parameters (signature, prepay id, nonce, partner id, timestamp and
 * package field) as strings, copying each between JSON and fields under the same key.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "WECHAT_PAYMENT")
public class WECHAT_PAYMENT extends DataBaseModel
{
	/** 签名 */
	@Column(name = "sign")
	public String sign;

	/** 预付ID */
	@Column(name = "prepay_id")
	public String prepay_id;

	/**
	 * 随机字符串
	 */
	@Column(name = "nonce_str")
	public String nonce_str;

	/**
	 * 商家账户号
	 */
	@Column(name = "partner_id")
	public String partner_id;

	/**
	 * 时间戳
	 */
	@Column(name = "timestamp")
	public String timestamp;

	/**
	 * 扩展字段
	 */
	@Column(name = "package_id")
	public String package_id;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{

			// Every value is read as a string, so a numeric timestamp such as 42 is stored as the
			// text "42".
			sign = jsonObject.optString("sign");

			timestamp = jsonObject.optString("timestamp");

			partner_id = jsonObject.optString("partner_id");

			prepay_id = jsonObject.optString("prepay_id");

			package_id = jsonObject.optString("package_id");

			nonce_str = jsonObject.optString("nonce_str");

		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		// Values go back out as strings, so the timestamp is written as text even if it arrived as
		// a number.
		localItemObject.put("sign", sign);

		localItemObject.put("timestamp", timestamp);

		localItemObject.put("partner_id", partner_id);

		localItemObject.put("prepay_id", prepay_id);

		localItemObject.put("package_id", package_id);

		localItemObject.put("nonce_str", nonce_str);

		return localItemObject;
	}

}
