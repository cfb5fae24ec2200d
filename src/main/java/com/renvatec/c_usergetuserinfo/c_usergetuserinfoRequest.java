/*
 * Holds the version and access token for a user info call and converts them to and from JSON under
 * the keys ver and access_token.
 */
package com.renvatec.c_usergetuserinfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usergetuserinfoRequest implements Serializable
{
    public int ver;
    
    public String access_token;

    public void fromJson(JSONObject json) throws JSONException
    {
        if (json != null)
        {
            this.ver = json.optInt("ver");
            this.access_token = json.optString("access_token");
        }
    }

    /**
     * A null token leaves access_token out of the object, since put with null removes the key.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("ver", ver);
        localItemObject.put("access_token", access_token);
        return localItemObject;
    }
}
