/*
 * Decodes an update reply into errno, errmsg and a single CONSIGNEE, and toJson reproduces that
 * shape.
 */
package com.renvatec.c_shopupdate;

import com.renvatec.entity.CONSIGNEE;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopupdateResponse implements Serializable {

    public int errno;
	public CONSIGNEE consignee;
	public String errmsg;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        errno = jsonObject.optInt("errno");
	        // A CONSIGNEE is created even when the consignee key is missing, so the field is
	        // non-null after fromJson. Its contents then depend on how CONSIGNEE.fromJson handles
	        // a null argument.
	        CONSIGNEE consignee = new CONSIGNEE();
	        consignee.fromJson(jsonObject.optJSONObject("consignee"));	       
	        this.consignee = consignee;				
	        errmsg = jsonObject.optString("errmsg");				
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

	    localItemObject.put("errno",errno);
		// This check matters for objects never filled by fromJson, where consignee can still be
		// null.
		if(consignee != null)
		{
	        localItemObject.put("consignee",consignee.toJson());
		}
	    localItemObject.put("errmsg",errmsg);		

        return localItemObject;
    }
}
