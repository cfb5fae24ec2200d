/*
 * Parses the shop detail reply into an error code, an error message and a CONSIGNEE payload. The
 * payload's fields are handled by CONSIGNEE.fromJson and CONSIGNEE.toJson.
 */
package com.renvatec.c_shopdetail;

import com.renvatec.entity.CONSIGNEE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopdetailResponse implements Serializable
{
	public int errno;
	public CONSIGNEE data;
	public String errmsg;
	
	
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
			// errno
			errno = jsonObject.optInt("errno");
			// data
			CONSIGNEE itemdata = new CONSIGNEE();
			JSONObject dataObject = jsonObject.optJSONObject("data");
			// This is called even when "data" is absent, passing null to CONSIGNEE.fromJson, and
			// data still ends up holding the new CONSIGNEE.
			itemdata.fromJson(dataObject);
			data = itemdata;
			// errmsg
			errmsg = jsonObject.optString("errmsg");
        }
    }

    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
		localItemObject.put("errno", errno);
		// data is null only when fromJson has not run on a non-null object, and then the "data"
		// key is skipped.
		if(data != null)
		{
			localItemObject.put("data", data.toJson());
		}
		localItemObject.put("errmsg", errmsg);
		
    	return localItemObject;
    }
}
