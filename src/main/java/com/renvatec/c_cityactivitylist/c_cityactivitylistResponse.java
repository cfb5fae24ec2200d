/*
 * Reply of the city activity list. fromJson reads errno, the banners under "data" and errmsg;
 * toJson writes the same three keys back.
 */
package com.renvatec.c_cityactivitylist;

import com.renvatec.entity.BANNER;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_cityactivitylistResponse implements Serializable
{
	public int errno;
	/**
	 * The city's banners; data is a top-level array.
	 */
	public ArrayList<BANNER> data = new ArrayList<BANNER>();
	public String errmsg;

	/**
	 * On null input nothing changes. A missing errno reads as 0 and a missing errmsg as "".
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(null == jsonObject){
			return;
		}
		errno = jsonObject.optInt("errno");
		JSONArray subItemArray = jsonObject.optJSONArray("data");
		// The old banners are cleared only when "data" is an array, so a reply without it keeps
		// them.
		if(subItemArray!=null){
			data.clear();
			for(int i = 0 ; i < subItemArray.length(); i++){
				// Throws JSONException when an element is not an object.
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				BANNER subItem = new BANNER();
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
			itemJSONArray.put(data.get(i).toJson());
		}
		localItemObject.put("data", itemJSONArray);
		localItemObject.put("errmsg", errmsg);
		return localItemObject;
	}
}
