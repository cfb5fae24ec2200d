/*
 * Holds the sku_id, ver, access_token and city values for the "/c_sku/addfavor" call. fromJson and
 * toJson map each field to a JSON key of the same name, using opt defaults when reading.
 */
package com.renvatec.c_skuaddfavor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skuaddfavorRequest implements Serializable {

    public String sku_id;
	public int ver;
	public String access_token;
	public String city;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        sku_id = jsonObject.optString("sku_id");
	        ver = jsonObject.optInt("ver");
	        access_token = jsonObject.optString("access_token");
	        city = jsonObject.optString("city");				
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

	    // Unset string fields are dropped from the output, since org.json removes a key that is
	    // put with a null value.
	    localItemObject.put("sku_id",sku_id);
	    localItemObject.put("ver",ver);
	    localItemObject.put("access_token",access_token);
	    localItemObject.put("city",city);		

        return localItemObject;
    }
}
