/*
 * Reads the status of a history-clear call, an error code and a message, from a JSON reply.
 */
package com.renvatec.c_skusearch;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearchClearResponse implements Serializable
{
    public int errno;
    
    public String errmsg;

    public void fromJson(JSONObject json) throws JSONException
    {
        // A null input leaves the fields as they were; absent keys read as 0 and an empty string.
        if (json != null)
        {
        	this.errno = json.optInt("errno");
        	this.errmsg = json.optString("errmsg");
        }
    }

   
}
