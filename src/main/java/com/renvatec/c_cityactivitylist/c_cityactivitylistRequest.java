/*
 * Holds the parameters of a city activity list query and converts them to and from a flat
 * JSONObject with matching keys.
 */
package com.renvatec.c_cityactivitylist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_cityactivitylistRequest implements Serializable
{
	
	public int ver;
	public String access_token;
	public String city;
	
	
	/**
	 * A null argument changes nothing; an absent key gives 0 for ver and the empty string for the
	 * others.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(null == jsonObject){
			return;
		}
		ver = jsonObject.optInt("ver");
		access_token = jsonObject.optString("access_token");
		city = jsonObject.optString("city");
		
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("ver", ver);
		localItemObject.put("access_token", access_token);
		localItemObject.put("city", city);
		
		return localItemObject;
	}
}
