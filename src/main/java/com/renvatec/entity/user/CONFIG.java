/*
 * Carries a single integer "push" setting read from JSON and written back under the same key.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CONFIG")
public class CONFIG extends DataBaseModel
{
	@Column(name = "push")
	public int push;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{

			// optInt gives 0 when the key is missing or unreadable, so absent and zero look the
			// same; a numeric string such as "1" is coerced to 1.
			push = jsonObject.optInt("push");

		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("push", push);

		return localItemObject;
	}

}
