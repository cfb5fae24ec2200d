/*
 * Wraps a count and a list of categories. fromJson builds one PRODUCT_CATEGORY per element of the
 * "list" array by delegating to that class's fromJson, and toJson rebuilds the array by calling
 * each element's toJson in list order.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PRODUCT_CATEGORY_RESPONSE")
public class PRODUCT_CATEGORY_RESPONSE extends DataBaseModel
{
 /**
  * Never reassigned or cleared by fromJson, so parsing twice into one instance appends the second
  * batch after the first.
  */
 public ArrayList<PRODUCT_CATEGORY> list=new ArrayList<PRODUCT_CATEGORY>();
 @Column(name = "number")
 public int number;
/**解析JSON***/
	@Override
	public void fromJson(JSONObject jsonObject)throws JSONException
	{
		if(jsonObject != null)
			{
				this.number = jsonObject.optInt("number");
			JSONArray subItemArray=jsonObject.optJSONArray("list");
			// A missing or non-array "list" key leaves the list as it was. An element that is not
			// an object makes getJSONObject throw, after the earlier elements were already added.
			if(subItemArray!= null)
			{
				for (int i = 0; i < subItemArray.length(); i++) {
					 JSONObject	subItemObject=subItemArray.getJSONObject(i);
					 PRODUCT_CATEGORY subItem=new PRODUCT_CATEGORY();
					 subItem.fromJson(subItemObject);
					 list.add(subItem);
				}
			}
			}
	}
/**生成JSON***/
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("number", this .number );
		// The array is written even when empty, so the output always has a "list" key.
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			PRODUCT_CATEGORY  itemData=list.get(i);
			JSONObject itemJSONObject=itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);
		return localItemObject;
	}
}
