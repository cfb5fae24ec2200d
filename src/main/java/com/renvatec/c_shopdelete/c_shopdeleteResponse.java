/*
 * Reads the shop deletion reply into an error code and a message, and serializes them back under
 * the same keys.
 */
package com.renvatec.c_shopdelete;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopdeleteResponse implements Serializable
{
	public int errno;
	public String errmsg;
	
	
    /**
     * A missing errno becomes 0 through optInt, and a null argument leaves both fields as they
     * were.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
			// errno
			errno = jsonObject.optInt("errno");
			// errmsg
			errmsg = jsonObject.optString("errmsg");
        }
    }

    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		localItemObject.put("errmsg", errmsg);
		
    	return localItemObject;
    }
}
