/*
 * Wraps a list of HOT_TAG entries and a count num, converting both to and from JSON under "list"
 * and "num". num is stored separately and may differ from the list's size. Only num has a column.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HOT_TAG_RESPONSE")
public class HOT_TAG_RESPONSE extends DataBaseModel
{
	public ArrayList<HOT_TAG> list = new ArrayList<HOT_TAG>();
	@Column(name = "num")
	public int num;
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			return;
		}
		num = jsonObject.optInt("num");
		// Parsed tags are appended without clearing the list, so reusing one object across
		// responses accumulates tags. A non-object element throws JSONException partway through
		// parsing.
		JSONArray itemsArray = jsonObject.optJSONArray("list");
		if (itemsArray != null)
		{
			int itemCount = itemsArray.length();
			for (int i = 0; i < itemCount; ++i)
			{
				JSONObject itemObject = itemsArray.getJSONObject(i);
				HOT_TAG subItem = new HOT_TAG();
				subItem.fromJson(itemObject); 
				list.add(subItem);
			}
		}
	} 
	
	public JSONObject toJson() throws JSONException 
	{
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("num", num); 
		
		// "list" is always emitted, as an empty array when there are no tags.
		JSONArray itemJSONArray = new JSONArray(); 
		for (int i = 0;i < list.size();i++)
		{
			HOT_TAG itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson(); 
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);
		
		return localItemObject;
	}
}
