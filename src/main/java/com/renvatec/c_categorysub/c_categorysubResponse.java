/*
 * Reads and writes a sub-category reply made of an error code, an error message and a list of
 * PRODUCT_CATEGORY items. The items sit one level down, under data.list, and toJson writes them
 * back under the same nesting, so fromJson can read its output again.
 */
package com.renvatec.c_categorysub;

import com.renvatec.entity.PRODUCT_CATEGORY;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_categorysubResponse implements Serializable
{
	
	public int errno;
	/**
	 * 数据
	 */
    public  ArrayList<PRODUCT_CATEGORY> data = new ArrayList<PRODUCT_CATEGORY>();
	public String errmsg;
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(null == jsonObject){
			return;
		}
		errno = jsonObject.optInt("errno");
		JSONObject subItemObject = jsonObject.optJSONObject("data");
		// A missing data object or list key leaves data unchanged, while errno and errmsg are
		// still read.
		if(subItemObject != null)
		{
			JSONArray subJsonArray = subItemObject.optJSONArray("list");
			if(subJsonArray != null)
			{
				for(int i = 0 ; i < subJsonArray.length(); i++){
					// getJSONObject throws JSONException if an element is not an object, which
					// stops parsing before errmsg is read.
					JSONObject subItemObjectSub = subJsonArray.getJSONObject(i);
					PRODUCT_CATEGORY subItem = new PRODUCT_CATEGORY();
					subItem.fromJson(subItemObjectSub);
					data.add(subItem);
				}
			}
		}
		errmsg = jsonObject.optString("errmsg");
		
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
		PRODUCT_CATEGORY itemData = data.get(i);
		JSONObject itemJSONObject = itemData.toJson();
		itemJSONArray.put(itemJSONObject);
		}
		// Written under a list key, as fromJson reads it.
		localItemObject.put("data", new JSONObject().put("list", itemJSONArray));
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
