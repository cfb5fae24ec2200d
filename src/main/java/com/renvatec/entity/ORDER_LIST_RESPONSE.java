/*
 * Holds one page of the order list: fromJson reads num and turns each element of the list array
 * into an ORDER_INFO through that class's own fromJson, and toJson writes num and the orders back
 * the same way.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of /c_order/list: one page of orders and num.
 */
@Table(name = "ORDER_LIST_RESPONSE")
public class ORDER_LIST_RESPONSE extends DataBaseModel
{
	public ArrayList<ORDER_INFO> list = new ArrayList<ORDER_INFO>();
	@Column(name = "num")
	public int num;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null)
		{
			return;
		}
		num = jsonObject.optInt("num");
		JSONArray subItemArray = jsonObject.optJSONArray("list");
		// Orders are appended, not replaced, so parsing a second reply into the same object adds
		// its orders after the first; a missing list adds nothing.
		if (subItemArray != null)
		{
			for (int i = 0; i < subItemArray.length(); i++)
			{
				// getJSONObject throws for an element that is not an object, which ends the loop
				// with the earlier orders already added.
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				ORDER_INFO subItem = new ORDER_INFO();
				subItem.fromJson(subItemObject);
				list.add(subItem);
			}
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("num", num);
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++)
		{
			ORDER_INFO itemData = list.get(i);
			itemJSONArray.put(itemData.toJson());
		}
		localItemObject.put("list", itemJSONArray);
		return localItemObject;
	}
}
