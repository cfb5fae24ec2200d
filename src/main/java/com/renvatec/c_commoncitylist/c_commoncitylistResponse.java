/*
 * Reads and writes a city list reply in which data is a top-level JSON array of CITY objects. For
 * example, {"errno":0,"data":[{},{}]} yields two CITY items, each filled by its own fromJson.
 */
package com.renvatec.c_commoncitylist;

import com.renvatec.entity.CITY;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_commoncitylistResponse implements Serializable
{
	
	public int errno;
	/**
	 * 城市列表
	 */
    public  ArrayList<CITY> data = new ArrayList<CITY>();
	public String errmsg;
	
	/**
	 * Items are appended to the existing list, so a second call on one instance keeps the first
	 * call's cities.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(null == jsonObject){
			return;
		}
		errno = jsonObject.optInt("errno");
		JSONArray subItemArray = jsonObject.optJSONArray("data");
		// A missing data array, or a value that is not an array, leaves the list unchanged; a
		// non-object element makes getJSONObject throw.
		if(subItemArray!=null){
			for(int i = 0 ; i < subItemArray.length(); i++){
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				CITY subItem = new CITY();
				subItem.fromJson(subItemObject);
				data.add(subItem);
			}
		}
		errmsg = jsonObject.optString("errmsg");
		
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
		CITY itemData = data.get(i);
		JSONObject itemJSONObject = itemData.toJson();
		itemJSONArray.put(itemJSONObject);
		}
		// An empty list is still written, as an empty array, so the data key is always present.
		localItemObject.put("data", itemJSONArray);
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
