package com.renvatec.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sales unit from /c_sku/getDict (data.unit[]). A plain bean: its id is a String,
 * which DataBaseModel's Long getId() would not allow.
 */
public class UNIT implements Serializable
{
	public String id;
	public String name;

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void fromJson(JSONObject jsonObject) throws JSONException
	{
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
