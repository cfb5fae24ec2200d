/*
 * Holds the parameters of a city list query, including the int flag hot, and converts them to and
 * from a flat JSONObject.
 */
package com.renvatec.c_commoncitylist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_commoncitylistRequest implements Serializable
{
	
	public int hot;
	public int ver;
	public String access_token;
	
	/**
	 * A null argument changes nothing; an absent key gives 0 for hot and ver and the empty string
	 * for access_token.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(null == jsonObject){
			return;
		}
		hot = jsonObject.optInt("hot");
		ver = jsonObject.optInt("ver");
		access_token = jsonObject.optString("access_token");
		
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("hot", hot);
		localItemObject.put("ver", ver);
		localItemObject.put("access_token", access_token);
		
		return localItemObject;
	}
}
