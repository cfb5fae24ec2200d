/*
 * Maps a single "type" string between a JSON object and a model field, in both directions; unlike
 * the classes under the user package it carries no @Table annotation.
 */
package com.renvatec.entity.sku;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class VERIFYNAMEDATA extends DataBaseModel
{
	@Column(name = "type")
	public String type;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{

			// A missing key yields an empty string here, not null.
			type = jsonObject.optString("type");

		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("type", type);

		return localItemObject;
	}

}
