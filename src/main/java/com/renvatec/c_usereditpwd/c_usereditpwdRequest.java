/*
 * Holds the password-change fields (current, new and confirmation) plus version and token, and
 * maps each one to a JSON key of the same name.
 */
package com.renvatec.c_usereditpwd;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_usereditpwdRequest implements Serializable
{
    public String pwd;
    
    public String confirm_pwd;
    
    public int ver;
    
    public String access_token;
    
    public String new_pwd;

    /**
     * A null input changes nothing. Absent keys read as empty strings and 0 through optString and
     * optInt.
     */
    public void fromJson(JSONObject json) throws JSONException
    {
        if (json != null)
        {
            this.pwd = json.optString("pwd");
            this.confirm_pwd = json.optString("confirm_pwd");
            this.ver = json.optInt("ver");
            this.access_token = json.optString("access_token");
            this.new_pwd = json.optString("new_pwd");
        }
    }

    /**
     * All five fields are written exactly as set. A null string removes its key, because
     * JSONObject.put drops null values.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("pwd", pwd);
        localItemObject.put("confirm_pwd", confirm_pwd);
        localItemObject.put("ver", ver);
        localItemObject.put("access_token", access_token);
        localItemObject.put("new_pwd", new_pwd);
        return localItemObject;
    }
}
