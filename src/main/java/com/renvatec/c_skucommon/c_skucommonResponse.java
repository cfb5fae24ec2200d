/*
 * Decodes a "/c_sku/common" reply into errno, errmsg and one PRODUCT_RESPONSE, whose own fromJson
 * and toJson handle the nested data object.
 */
package com.renvatec.c_skucommon;

import com.renvatec.entity.PRODUCT_RESPONSE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skucommonResponse implements Serializable {

    public int errno;
	public PRODUCT_RESPONSE data;
	public String errmsg;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        errno = jsonObject.optInt("errno");
	        // A PRODUCT_RESPONSE is created even when the data key is absent, so data is non-null
	        // after fromJson. What it holds then depends on PRODUCT_RESPONSE.fromJson receiving
	        // null.
	        PRODUCT_RESPONSE data = new PRODUCT_RESPONSE();
	        data.fromJson(jsonObject.optJSONObject("data"));	       
	        this.data = data;				
	        errmsg = jsonObject.optString("errmsg");				
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

	    localItemObject.put("errno",errno);
		// The null check only matters for objects never parsed by fromJson.
		if(data != null)
		{
	        localItemObject.put("data",data.toJson());
		}
	    localItemObject.put("errmsg",errmsg);		

        return localItemObject;
    }
}
