/*
 * Holds the shop_id, access_token, city and ver values for the "/c_shop/updatedefault" call, and
 * maps them one-to-one to and from JSON keys of the same names.
 */
package com.renvatec.c_shopupdatedefault;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopupdatedefaultRequest implements Serializable {

    public String shop_id;
	public String access_token;
	public String city;
	public int ver;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        shop_id = jsonObject.optString("shop_id");
	        access_token = jsonObject.optString("access_token");
	        city = jsonObject.optString("city");
	        ver = jsonObject.optInt("ver");				
        }

    }

    /**
     * A null shop_id, access_token or city is omitted, because org.json removes a key whose value
     * is null.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

	    localItemObject.put("shop_id",shop_id);
	    localItemObject.put("access_token",access_token);
	    localItemObject.put("city",city);
	    localItemObject.put("ver",ver);		

        return localItemObject;
    }
}
