/*
 * Builds the JSON body that clears search history: token and city always, plus one item id when it
 * is set.
 */
package com.renvatec.c_skusearch;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearchClearRequest
{
    public String accesstoken;
    
    public String city;
    
    public long sku_id;

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("access_token", accesstoken);
        localItemObject.put("city", city);
        // Zero, the default for an unset long, leaves the id key out.
        if(sku_id != 0){
        	localItemObject.put("id", sku_id);
        }
        return localItemObject;
    }
}
