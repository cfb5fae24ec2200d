/*
 * Holds the shop deletion parameters shop_id and status together with token, city and ver. It maps
 * them to and from JSON under keys named after the fields.
 */
package com.renvatec.c_shopdelete;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopdeleteRequest implements Serializable
{
	public String shop_id;
	public String status;
	public String access_token;
	public String city;
	public int ver;
	
	
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
			// shop_id
			shop_id = jsonObject.optString("shop_id");
			// status
			status = jsonObject.optString("status");
			// access_token
			access_token = jsonObject.optString("access_token");
			// city
			city = jsonObject.optString("city");
			// ver falls back to 0 when the key is absent or not numeric.
			ver = jsonObject.optInt("ver");
        }
    }

    /**
     * status travels as the string it is stored as, and any null string field is dropped from the
     * result by put.
     */
    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
		localItemObject.put("shop_id", shop_id);
		localItemObject.put("status", status);
		localItemObject.put("access_token", access_token);
		localItemObject.put("city", city);
		localItemObject.put("ver", ver);
		
    	return localItemObject;
    }
}
