/*
 * Builds the JSON body for the history endpoint from the token, the city and an optional search
 * term.
 */
package com.renvatec.c_skusearch;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearch_histoaryRequest implements Serializable
{
	public String accesstoken;
	
	public String city;
	
	public String search;
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("access_token", accesstoken);
        // TextUtils.isEmpty treats null and a zero-length string alike, so either one omits the
        // search key.
        if(!TextUtils.isEmpty(search)){
        	localItemObject.put("search",search);
        }
        localItemObject.put("city", city);
        return localItemObject;
    }
}
