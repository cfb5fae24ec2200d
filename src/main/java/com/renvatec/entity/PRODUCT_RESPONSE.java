/*
 * Splits a product reply into two lists, list and invalid, filled from the JSON arrays of the same
 * names, plus the integer num. Each array element becomes a PRODUCT through PRODUCT.fromJson.
 * toJson reverses this by calling PRODUCT.toJson on each entry and writing both arrays beside num.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PRODUCT_RESPONSE")
public class PRODUCT_RESPONSE extends DataBaseModel
{
 /**
  * Both lists are only ever appended to; fromJson does not clear them, so reusing an instance
  * accumulates products from each parse.
  */
 public ArrayList<PRODUCT> list=new ArrayList<PRODUCT>();
 public ArrayList<PRODUCT> invalid=new ArrayList<PRODUCT>();
 @Column(name = "num")
 public int num;
/**解析JSON***/
	@Override
	public void fromJson(JSONObject jsonObject)throws JSONException
	{
		if(jsonObject != null)
			{
				this.num = jsonObject.optInt("num");
			JSONArray subItemArray=jsonObject.optJSONArray("list");
			if(subItemArray!= null)
			{
				for (int i = 0; i < subItemArray.length(); i++) {
					 JSONObject	subItemObject=subItemArray.getJSONObject(i);
					 PRODUCT subItem=new PRODUCT();
					 subItem.fromJson(subItemObject);
					 list.add(subItem);
				}
			}
			// The local variable is reused for the second array, but each array is handled on its
			// own, so a missing "list" does not stop "invalid" from being read.
			subItemArray=jsonObject.optJSONArray("invalid");
			if(subItemArray!= null)
			{
				for (int i = 0; i < subItemArray.length(); i++) {
					 JSONObject	subItemObject=subItemArray.getJSONObject(i);
					 PRODUCT subItem=new PRODUCT();
					 subItem.fromJson(subItemObject);
					 invalid.add(subItem);
				}
			}
			}
	}
/**生成JSON***/
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("num", this .num );
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			PRODUCT  itemData=list.get(i);
			JSONObject itemJSONObject=itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		JSONArray itemJSONArray1 = new JSONArray();
		for (int i = 0; i < invalid.size(); i++) {
			PRODUCT  itemData=invalid.get(i);
			JSONObject itemJSONObject=itemData.toJson();
			itemJSONArray1.put(itemJSONObject);
		}
		// Both arrays are added after both loops, and always, so an empty list is written as [].
		localItemObject.put("list", itemJSONArray);
		localItemObject.put("invalid", itemJSONArray1);
		return localItemObject;
	}
}
