/*
 * Holds only the errno and errmsg of a reply and copies them between fields and JSON keys of the
 * same names.
 */
package com.renvatec.c_shopupdatedefault;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_shopupdatedefaultResponse implements Serializable {

    public int errno;
	public String errmsg;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        // An absent errno reads as 0 and an absent errmsg as an empty string.
	        errno = jsonObject.optInt("errno");
	        errmsg = jsonObject.optString("errmsg");				
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

	    localItemObject.put("errno",errno);
	    localItemObject.put("errmsg",errmsg);		

        return localItemObject;
    }
}
