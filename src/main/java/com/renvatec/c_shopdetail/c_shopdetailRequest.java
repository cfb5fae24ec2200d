/*
 * Carries shop_id, access_token and city for a shop detail lookup and converts them to and from
 * JSON under the same key names.
 */
package com.renvatec.c_shopdetail;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopdetailRequest implements Serializable
{
	public String shop_id;
	public String access_token;
	public String city;
	
	
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
			// shop_id
			shop_id = jsonObject.optString("shop_id");
			// access_token
			access_token = jsonObject.optString("access_token");
			// city
			city = jsonObject.optString("city");
        }
    }

    /**
     * Keys whose field is null are left out, because put removes a key when handed null.
     */
    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
		localItemObject.put("shop_id", shop_id);
		localItemObject.put("access_token", access_token);
		localItemObject.put("city", city);
		
    	return localItemObject;
    }
}
