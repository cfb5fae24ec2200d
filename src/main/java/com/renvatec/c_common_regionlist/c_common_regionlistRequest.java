/*
 * Holds region list query parameters, sending the city as city_id, and converts them to and from a
 * flat JSONObject whose keys match the Column names.
 */
package com.renvatec.c_common_regionlist;

import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the other request classes here, it does not implement Serializable.
 */
public class c_common_regionlistRequest
{
	@Column(name = "ver")
	public int ver;
	
	@Column(name = "access_token")
	public String access_token;
	
	@Column(name = "city_id")
	public String city_id;
	
	/**
	 * A null argument changes nothing; an absent key gives 0 for ver and the empty string for the
	 * others.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if( null == jsonObject )
			return;
		ver = jsonObject.optInt( "ver" );
		access_token = jsonObject.optString( "access_token" );
		city_id = jsonObject.optString( "city_id" );
	}	
	
	/**
	 * A string field that is still null is left out, because put with a null value removes the
	 * key.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();
	
		localItemObject.put( "ver", ver );
		localItemObject.put( "access_token", access_token );
		localItemObject.put( "city_id", city_id );
				
		return localItemObject;
	}
}
