/*
 * Parses a list reply into an error code, a message and a list of CONSIGNEE entries, and can
 * rebuild the same JSON shape. fromJson hands each array element to CONSIGNEE.fromJson and appends
 * the result to data, and toJson serializes the entries in list order with CONSIGNEE.toJson.
 */
package com.renvatec.c_shoplist;

import com.renvatec.entity.CONSIGNEE;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_shoplistResponse implements Serializable {

    public int errno;
	/**
	 * The list is created eagerly and never cleared by fromJson, so parsing two replies into one
	 * object accumulates the entries of both.
	 */
	public ArrayList<CONSIGNEE> data = new ArrayList<CONSIGNEE>();
	public String errmsg;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if(jsonObject != null)
        {
	        errno = jsonObject.optInt("errno");
            JSONArray subItemArray = jsonObject.optJSONArray("data");
	        // A missing or non-array data key leaves the list unchanged instead of raising an
	        // error.
	        if (subItemArray != null) {
		        for (int i = 0; i < subItemArray.length(); i++) {
			        // getJSONObject throws JSONException when an element is not an object, which
			        // stops the parse with earlier elements already added.
			        JSONObject subItemObject = subItemArray.getJSONObject(i);
			        CONSIGNEE subItem = new CONSIGNEE();
			        subItem.fromJson(subItemObject);
			        data.add(subItem);
		        }
	        }		
	        errmsg = jsonObject.optString("errmsg");				
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

        localItemObject.put("errno",errno);
		
		JSONArray itemJSONArray = new JSONArray();
		for(int i=0;i<data.size();i++)
		{
			CONSIGNEE itemData = data.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
	    localItemObject.put("data",itemJSONArray);
	    localItemObject.put("errmsg",errmsg);		

        return localItemObject;
    }
}
