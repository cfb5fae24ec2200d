/*
 * Holds the paging and filter parameters for a sku search and converts them to and from JSON.
 */
package com.renvatec.c_skusearch;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearchRequest implements Serializable
{
    /**
     * Goes out under the JSON key limit, not _limit.
     */
    public int _limit;
    
    public int offset;
    
    public int ver;
    
    public String name;
    
    public String city;

    public String access_token;

    /**
     * Reads every field except access_token, which keeps whatever value it already had.
     */
    public void fromJson(JSONObject json) throws JSONException
    {
        if (json != null)
        {
            this._limit = json.optInt("limit");
            this.name = json.optString("name");
            this.ver = json.optInt("ver");
            this.offset = json.optInt("offset");
            this.city = json.optString("city");
        }
    }

    /**
     * Numbers go out as set, 0 when unset. A null name, city or token leaves its key out, since
     * JSONObject.put removes a mapping when given null.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("limit", _limit);
        localItemObject.put("name", name);
        localItemObject.put("ver", ver);
        localItemObject.put("offset", offset);
        localItemObject.put("city", city);
        localItemObject.put("access_token", access_token);
        return localItemObject;
    }
}
