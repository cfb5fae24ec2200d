package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hot search keyword from /c_sku/hotsearch.
 */
@Table(name = "HOT_TAG")
public class HOT_TAG extends DataBaseModel
{
	@Column(name = "HOT_TAG_id")
	public String id;
	@Column(name = "name")
	public String name;

	/**
	 * The default name is the one the search screen shows in its first tag cell.
	 */
	public HOT_TAG()
	{
		name = "热门搜索";
	}

	@Override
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
