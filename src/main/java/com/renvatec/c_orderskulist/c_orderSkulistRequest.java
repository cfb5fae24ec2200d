/*
 * Holds the access_token, order_id and city parameters for the order item list call and converts
 * them to and from a JSON object under keys named after the fields.
 */
package com.renvatec.c_orderskulist;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderSkulistRequest
{
	public String access_token;
	public String order_id;
	public String city;
	
    /**
     * A null argument leaves every field untouched, while a missing key sets its field to
     * optString's default rather than null.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
			// access_token
			access_token = jsonObject.optString("access_token");
			// order_id
			order_id = jsonObject.optString("order_id");
			// city
			city = jsonObject.optString("city");
        }
    }

    /**
     * Any field still null is left out of the result, because JSONObject.put removes the key when
     * given a null value.
     */
    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
		localItemObject.put("access_token", access_token);
		localItemObject.put("order_id", order_id);
		localItemObject.put("city", city);
    	return localItemObject;
    }
}
