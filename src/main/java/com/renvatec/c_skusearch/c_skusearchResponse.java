/*
 * Parses a search reply into an error code, a message and a HOT_SEARCH_RESPONSE payload, and can
 * write the same shape back to JSON.
 */
package com.renvatec.c_skusearch;

import com.renvatec.entity.HOT_SEARCH_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearchResponse implements Serializable
{
    public int errno;
    
    public HOT_SEARCH_RESPONSE data;
    
    public String errmsg;

    public void fromJson(JSONObject json) throws JSONException
    {
        if (json != null)
        {
            this.errno = json.optInt("errno");
            // Every non-null parse replaces data with a new object, which is fed whatever
            // optJSONObject returns for the data key, null included.
            HOT_SEARCH_RESPONSE data = new HOT_SEARCH_RESPONSE();
            data.fromJson(json.optJSONObject("data"));
            this.data = data;
            this.errmsg = json.optString("errmsg");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("errno", errno);
        // data is null only before any parse of non-null input, and in that case the data key is
        // skipped.
        if (data != null)
        {
            localItemObject.put("data", data.toJson());
        }
        localItemObject.put("errmsg", errmsg);
        return localItemObject;
    }
}
