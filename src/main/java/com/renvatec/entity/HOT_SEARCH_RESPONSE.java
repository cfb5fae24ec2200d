/*
 * Wraps a hot-search result: a count num and a list of PRODUCT objects parsed from "list". num is
 * read from its own key and is never checked against the list size. Only num is a column; the list
 * is rebuilt from JSON.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HOT_SEARCH_RESPONSE")
public class HOT_SEARCH_RESPONSE extends DataBaseModel
{
	public ArrayList<PRODUCT> list = new ArrayList<PRODUCT>();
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
		// Items are appended in array order. An element that is not a JSON object makes
		// getJSONObject throw, and the items before it stay in the list.
		JSONArray itemsArray = jsonObject.optJSONArray("list");
		if (itemsArray != null)
		{
			int itemCount = itemsArray.length();
			for (int i = 0; i < itemCount; ++i)
			{
				JSONObject itemObject = itemsArray.getJSONObject(i);
				PRODUCT subItem = new PRODUCT();
				subItem.fromJson(itemObject); 
				list.add(subItem);
			}
		}
	} 
	
	public JSONObject toJson() throws JSONException 
	{
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("num", num); 
		
		JSONArray itemJSONArray = new JSONArray(); 
		for (int i = 0;i < list.size();i++)
		{
			PRODUCT itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson(); 
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);
		
		return localItemObject;
	}
}
