/*
 * Carries the ten fields sent with the "/c_shop/update" call and maps each one to a JSON key of
 * the same name, in both directions. fromJson and toJson use the same key set, so a round trip
 * keeps the values, apart from keys dropped for null strings.
 */
package com.renvatec.c_shopupdate;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopupdateRequest implements Serializable {

    public String area_id;
	public int ver;
	public String shop_id;
	public String contact_mobile;
	public String address;
	public String name;
	public String contact_name;
	public String best_time;
	public String access_token;
	public String city;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        // Every string field becomes an empty string and ver becomes 0 when its key is absent,
	        // because the opt methods return defaults instead of throwing.
	        area_id = jsonObject.optString("area_id");
	        ver = jsonObject.optInt("ver");
	        shop_id = jsonObject.optString("shop_id");
	        contact_mobile = jsonObject.optString("contact_mobile");
	        address = jsonObject.optString("address");
	        name = jsonObject.optString("name");
	        contact_name = jsonObject.optString("contact_name");
	        best_time = jsonObject.optString("best_time");
	        access_token = jsonObject.optString("access_token");
	        city = jsonObject.optString("city");				
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

	    // In org.json, putting a null value removes the key, so a string field that was never set
	    // is simply missing from the payload.
	    localItemObject.put("area_id",area_id);
	    localItemObject.put("shop_id",shop_id);
	    localItemObject.put("contact_mobile",contact_mobile);
	    localItemObject.put("address",address);
	    localItemObject.put("name",name);
	    localItemObject.put("contact_name",contact_name);
	    localItemObject.put("best_time",best_time);
	    localItemObject.put("access_token",access_token);
	    localItemObject.put("city",city);
	    localItemObject.put("ver",ver);		

        return localItemObject;
    }
}
