/*
 * Carries the fields for the shop creation call: contact name and mobile, address, area, name,
 * best time, default flag, plus token, city and ver. fromJson and toJson map each field to a JSON
 * key of the same name. Both methods cover the same eleven keys.
 */
package com.renvatec.c_shopcreate;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopcreateRequest implements Serializable
{
	public int ver;
	public String area_id;
	public String shop_id;
	public String contact_mobile;
	public String address;
	public String name;
	public String contact_name;
	public int is_default;
	public String best_time;
	public String access_token;
	public String city;
	
	
    /**
     * ver and is_default fall back to 0 when their key is missing or not numeric, and the string
     * fields fall back to optString's default. A null argument changes nothing.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
			// area_id
			area_id = jsonObject.optString("area_id");
			// shop_id
			shop_id = jsonObject.optString("shop_id");
			// ver
			ver = jsonObject.optInt("ver");
			// contact_mobile
			contact_mobile = jsonObject.optString("contact_mobile");
			// address
			address = jsonObject.optString("address");
			// name
			name = jsonObject.optString("name");
			// contact_name
			contact_name = jsonObject.optString("contact_name");
			// is_default
			is_default = jsonObject.optInt("is_default");
			// best_time
			best_time = jsonObject.optString("best_time");
			// access_token
			access_token = jsonObject.optString("access_token");
			// city
			city = jsonObject.optString("city");
        }
    }

    /**
     * String fields left null are omitted from the output, since put drops keys with null values.
     * ver and is_default are always written, as 0 if never set.
     */
    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
		localItemObject.put("area_id", area_id);
		localItemObject.put("shop_id", shop_id);
		localItemObject.put("contact_mobile", contact_mobile);
		localItemObject.put("address", address);
		localItemObject.put("name", name);
		localItemObject.put("contact_name", contact_name);
		localItemObject.put("is_default", is_default);
		localItemObject.put("best_time", best_time);
		localItemObject.put("access_token", access_token);
		localItemObject.put("city", city);
		localItemObject.put("ver", ver);
		
    	return localItemObject;
    }
}
