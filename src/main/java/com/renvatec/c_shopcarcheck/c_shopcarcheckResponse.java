/*
 * Parses the cart verification reply into an error code, an error message and a list of PRODUCT
 * objects taken from data.list. fromJson appends to the list the constructor creates, so calling
 * it twice on one instance doubles the entries. toJson writes the list back as a flat "data"
 * array.
 */
package com.renvatec.c_shopcarcheck;

import android.annotation.TargetApi;

import com.renvatec.entity.PRODUCT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_shopcarcheckResponse implements Serializable
{
	public int errno;
	public List<PRODUCT> data;
	public String errmsg;
	
	
	public c_shopcarcheckResponse(){
		data = new ArrayList<PRODUCT>();
	}
	
	@TargetApi(19)
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{
			// errno
			errno = jsonObject.optInt("errno");
			// data
			JSONObject dataObject = jsonObject.optJSONObject("data");
			JSONArray jsonArray = null;
			try {
				// With no "data" object, dataObject is null and this call throws. That exception,
				// like a missing or non-array "list", is swallowed below and leaves jsonArray
				// null, so data keeps its earlier contents.
				jsonArray = dataObject.getJSONArray("list");
			}
			catch(Exception e){}
			if (jsonArray!=null) {
				int length = jsonArray.length();
				for (int i = 0; i < length; i++)
				{
					// A list element that is not an object makes getJSONObject throw, and that
					// exception leaves fromJson with the earlier items already added.
					JSONObject subItemObject = jsonArray.getJSONObject(i);
					PRODUCT subItem = new PRODUCT();
					subItem.fromJson(subItemObject);
					data.add(subItem);
				}
			}
			// errmsg
			errmsg = jsonObject.optString("errmsg");
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		
			JSONArray itemJSONArray = new JSONArray();
			for (int i = 0; i < data.size(); i++)
			{
				PRODUCT itemData = data.get(i);
				JSONObject itemJSONObject = itemData.toJson();
				itemJSONArray.put(itemJSONObject);
			}
			
			// The list is placed directly under "data", not under data.list as fromJson reads it.
			localItemObject.put("data", itemJSONArray);
			
		localItemObject.put("errmsg", errmsg);
		
    	return localItemObject;
    }
}
