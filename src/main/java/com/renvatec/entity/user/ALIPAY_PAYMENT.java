/*
 * Holds one "sn" string read from a JSON object and writes it back under the same key, so fromJson
 * and toJson mirror each other for this single field.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ALIPAY_PAYMENT")
public class ALIPAY_PAYMENT extends DataBaseModel
{
	@Column(name = "sn")
	public String sn;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// A null object is ignored, leaving sn unchanged rather than cleared.
		if (jsonObject != null)
		{

			sn = jsonObject.optString("sn");

		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		// If sn is still null, put drops the key and the result is an empty object.
		localItemObject.put("sn", sn);

		return localItemObject;
	}

}
