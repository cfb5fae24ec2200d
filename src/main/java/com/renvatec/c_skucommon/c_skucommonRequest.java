/*
 * Holds the paging values (_limit and offset) plus ver, access_token and city for the
 * "/c_sku/common" call, and converts them to and from JSON.
 */
package com.renvatec.c_skucommon;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skucommonRequest implements Serializable {

    /**
     * This field is stored under the JSON key limit rather than _limit, in both fromJson and
     * toJson.
     */
    public int _limit;
	public int ver;
	public int offset;
	public String access_token;
	public String city;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        _limit = jsonObject.optInt("limit");
	        ver = jsonObject.optInt("ver");
	        // A missing limit or offset key reads as 0.
	        offset = jsonObject.optInt("offset");
	        access_token = jsonObject.optString("access_token");
	        city = jsonObject.optString("city");				
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

	    localItemObject.put("limit",_limit);
	    localItemObject.put("ver",ver);
	    localItemObject.put("offset",offset);
	    localItemObject.put("access_token",access_token);
	    localItemObject.put("city",city);		

        return localItemObject;
    }
}
