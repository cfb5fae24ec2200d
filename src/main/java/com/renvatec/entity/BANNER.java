/*
 * Maps one banner between JSON and a DataBaseModel row: fromJson fills the four columns from keys
 * of the same names, and toJson writes them back, with id stored in the column BANNER_id.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One home banner from /c_city/activitylist: its picture (img), the page it links to (url) and a title.
 */
@Table(name = "BANNER")
public class BANNER extends DataBaseModel
{
	/**
	 * The database column is BANNER_id, but the JSON key stays id in both fromJson and toJson.
	 */
	@Column(name = "BANNER_id")
	public String id;
	@Column(name = "img")
	public String img;
	@Column(name = "url")
	public String url;
	@Column(name = "title")
	public String title;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		// A missing key gives an empty string through optString, so a field left out of the reply
		// reads as "" rather than null.
		id = jsonObject.optString("id");
		img = jsonObject.optString("img");
		url = jsonObject.optString("url");
		title = jsonObject.optString("title");
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("img", img);
		localItemObject.put("url", url);
		localItemObject.put("title", title);
		return localItemObject;
	}
}
