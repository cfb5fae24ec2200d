/*
 * Reads and writes the edit-password status, an error code and a message, under errno and errmsg.
 */
package com.renvatec.c_usereditpwd;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usereditpwdResponse implements Serializable
{
    public int errno;
    
    public String errmsg;

    public void fromJson(JSONObject json) throws JSONException
    {
        // A null input leaves the fields untouched. Absent keys read as 0 and an empty string.
        if (json != null)
        {
            this.errno = json.optInt("errno");
            this.errmsg = json.optString("errmsg");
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
