/*
 * Reads a single "status" string from JSON and writes it back under the same key; it has no @Table
 * annotation.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class MERGIN extends DataBaseModel
{

	@Column(name = "status")
	public String status;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{

			// A missing key gives an empty string; a null object leaves status unchanged.
			status = jsonObject.optString("status");

		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("status", status);

		return localItemObject;
	}

}
