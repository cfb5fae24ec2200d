/*
 * Groups cart lines under one category with an offset. It parses the "list" array into BUY_PRODUCT
 * objects and writes them back in the same order. Only category_id is a column; list and
 * baseOffset exist only in memory and in JSON.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BUY_PRODUCTGROUP")
public class BUY_PRODUCTGROUP extends DataBaseModel
{
	public ArrayList<BUY_PRODUCT> list = new ArrayList<BUY_PRODUCT>();
	public int baseOffset;
	@Column(name = "category_id")
	public String category_id;
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			return;
		}
		baseOffset = jsonObject.optInt("baseOffset");
		category_id = jsonObject.optString("category_id");
		// Parsed items are appended, so a second fromJson on the same object adds them again. If
		// an element is not an object, getJSONObject throws JSONException.
		JSONArray itemsArray = jsonObject.optJSONArray("list");
		if (itemsArray != null)
		{
			int itemCount = itemsArray.length();
			for (int i = 0; i < itemCount; ++i)
			{
				JSONObject itemObject = itemsArray.getJSONObject(i);
				BUY_PRODUCT subItem = new BUY_PRODUCT();
				subItem.fromJson(itemObject); 
				list.add(subItem);
			}
		}
	} 
	
	public JSONObject toJson() throws JSONException 
	{
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("category_id", category_id); 
		localItemObject.put("baseOffset", baseOffset); 
		
		// "list" is always written, as an empty array when there are no items.
		JSONArray itemJSONArray = new JSONArray(); 
		for (int i = 0;i < list.size();i++)
		{
			BUY_PRODUCT itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson(); 
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);
		
		return localItemObject;
	}
}
