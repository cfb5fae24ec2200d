/*
 * Holds the version, access token and pay day id for a call and maps them to and from JSON under
 * the same key names.
 */
package com.renvatec.c_useraccounttime;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_useraccounttimeRequest implements Serializable
{
    public int ver;
    
    public String access_token;
    
    public String pay_day_id;

    /**
     * Missing keys read as 0 for ver and as an empty string for the two strings, not null.
     */
    public void fromJson(JSONObject json) throws JSONException
    {
        if (json != null)
        {
        	this.ver = json.optInt("ver");
        	this.access_token = json.optString("access_token");
        	this.pay_day_id = json.optString("pay_day_id");
        }
    }

    /**
     * A null string drops its key, because JSONObject.put removes a mapping when given null.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("ver", ver);
        localItemObject.put("access_token", access_token);
        localItemObject.put("pay_day_id", pay_day_id);
        return localItemObject;
    }
}
