/*
 * Represents one full order: ORDER_GROUP entries parsed from "detail" and a single ORDER_INFO
 * parsed from "order_info". Only order_info is a column; detail lives in memory and in JSON.
 * toJson writes the groups first and then the info, each through the child's own toJson.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "C_ORDER")
public class C_ORDER extends DataBaseModel
{
	public ArrayList<ORDER_GROUP> detail = new ArrayList<ORDER_GROUP>();
	@Column(name = "order_info")
	public ORDER_INFO order_info;
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			return;
		}
		// Groups are appended, so a second fromJson on the same object adds to the existing list.
		JSONArray itemsArray = jsonObject.optJSONArray("detail");
		if (itemsArray != null)
		{
			int itemCount = itemsArray.length();
			for (int i = 0; i < itemCount; ++i)
			{
				JSONObject itemObject = itemsArray.getJSONObject(i);
				ORDER_GROUP subItem = new ORDER_GROUP();
				subItem.fromJson(itemObject); 
				detail.add(subItem);
			}
		}
		// order_info gets a new ORDER_INFO even when the key is absent. That object then receives
		// fromJson(null) and keeps its defaults.
		ORDER_INFO parseServerResultItem = new ORDER_INFO();
		parseServerResultItem.fromJson(jsonObject.optJSONObject("order_info"));
		order_info = parseServerResultItem;
	} 
	
	public JSONObject toJson() throws JSONException 
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray(); 
		for (int i = 0;i < detail.size();i++)
		{
			ORDER_GROUP itemData = detail.get(i);
			JSONObject itemJSONObject = itemData.toJson(); 
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("detail", itemJSONArray); 
		
		if (order_info != null){
			JSONObject localObject = order_info.toJson();
			localItemObject.put("order_info", localObject); 
		}
		
		return localItemObject;
	}
}
