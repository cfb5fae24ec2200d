/*
 * Holds the parameters for the "/c_shop/list" call and converts them to and from an org.json
 * JSONObject. fromJson reads each field from the key of the same name, and toJson writes the
 * fields back, with the status key written only on request.
 */
package com.renvatec.c_shoplist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shoplistRequest implements Serializable {

    public int status;
	public int is_default;
	public String access_token;
	public String city;
	public int ver;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        // optInt and optString return 0 or an empty string for absent keys, so a missing key
	        // overwrites the field rather than keeping its earlier value.
	        status = jsonObject.optInt("status");
	        is_default = jsonObject.optInt("is_default");
	        access_token = jsonObject.optString("access_token");
	        city = jsonObject.optString("city");
	        ver = jsonObject.optInt("ver");				
        }

    }

    public JSONObject toJson(boolean isInclude) throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

        // If isInclude is false, the status key is left out of the payload, while the other keys
        // are written regardless of this flag.
        if(isInclude) {
            localItemObject.put("status",status);
        }
		
		localItemObject.put("is_default",is_default);
		localItemObject.put("access_token",access_token);
	    localItemObject.put("city",city);
	    localItemObject.put("ver",ver);		

        return localItemObject;
    }
}
