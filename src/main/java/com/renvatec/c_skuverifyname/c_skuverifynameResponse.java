/*
 * Parses a sku name verification reply into errno, errmsg and a VERIFYNAMEDATA payload, and
 * serializes the same fields back to JSON.
 */
package com.renvatec.c_skuverifyname;

import com.renvatec.entity.sku.VERIFYNAMEDATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_skuverifynameResponse implements Serializable
{
    public int errno;
    
    public String errmsg;
    
    public VERIFYNAMEDATA data;
    

    public void fromJson(JSONObject json) throws JSONException
    {
        if (json != null)
        {
            this.errno = json.optInt("errno");
            this.errmsg = json.optString("errmsg");
            // Every non-null parse replaces data with a new object, fed whatever optJSONObject
            // returns for the data key, including null.
            VERIFYNAMEDATA data = new VERIFYNAMEDATA();
            data.fromJson(json.optJSONObject("data"));
            this.data = data;
            
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("errno", errno);
        localItemObject.put("errmsg", errmsg);
        // The data key is written only once a parse of non-null input has set data.
        if(data != null){
        	localItemObject.put("data", data.toJson());
        }
        
        return localItemObject;
    }
}
