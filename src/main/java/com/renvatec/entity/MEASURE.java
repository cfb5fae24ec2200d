/*
 * Converts a unit of measure between JSON and its DataBaseModel row: fromJson reads id and name,
 * and toJson writes them back under the same keys.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A unit of measure from /c_sku/getDict (data.measure[]).
 */
@Table(name = "MEASURE")
public class MEASURE extends DataBaseModel
{
	@Column(name = "MEASURE_id")
	public String id;
	@Column(name = "name")
	public String name;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// A null object returns early and leaves both fields unchanged.
		if (jsonObject == null)
		{
			return;
		}
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		return localItemObject;
	}
}
