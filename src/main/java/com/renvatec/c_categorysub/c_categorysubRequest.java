/*
 * Holds the parameters of a sub-category query and converts them to and from a flat JSONObject
 * whose keys match the field names.
 */
package com.renvatec.c_categorysub;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_categorysubRequest implements Serializable
{
	
	public int ver;
	public String access_token;
	public String parent_id;
	public String city;
	
	
	/**
	 * A null argument leaves every field as it was; an absent key sets ver to 0 and each string
	 * field to the empty string.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(null == jsonObject){
			return;
		}
		ver = jsonObject.optInt("ver");
		access_token = jsonObject.optString("access_token");
		parent_id = jsonObject.optString("parent_id");
		city = jsonObject.optString("city");
		
	}
	
	/**
	 * A string field that is still null is left out of the result, because org.json's put with a
	 * null value removes the key.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("access_token", access_token);
		localItemObject.put("parent_id", parent_id);
		localItemObject.put("city", city);
		
		return localItemObject;
	}
}
