/*
 * Parses a user info reply, taking the user from the data key, and writes it back under the key
 * user instead of data.
 */
package com.renvatec.c_usergetuserinfo;

import com.renvatec.entity.user.USER;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usergetuserinfoResponse implements Serializable
{
    public int errno;
    
    public USER user;
    
    public String errmsg;

    public void fromJson(JSONObject json) throws JSONException
    {
        if (json != null)
        {
            this.errno = json.optInt("errno");
            this.errmsg = json.optString("errmsg");
            // Every non-null parse replaces user with a new USER, built from whatever
            // optJSONObject returns for data, possibly null.
            USER user = new USER();
            user.fromJson(json.optJSONObject("data"));
            this.user = user;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("errno", errno);
        localItemObject.put("errmsg", errmsg);
        // The user key is written only once a parse of non-null input has set user.
        if(user != null){
        	localItemObject.put("user", user.toJson());
        }
        return localItemObject;
    }
}
