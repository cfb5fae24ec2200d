/*
 * Collects the cart entries to verify, plus token and city, and builds the request JSON from them.
 * toJson walks sku_detail, copies each entry's unit_id onto its PRODUCT and embeds that product's
 * own JSON. fromJson reads back only the scalar fields and leaves sku_detail alone.
 */
package com.renvatec.c_shopcarcheck;

import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.PRODUCT;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_shopcarcheckRequest implements Serializable
{
	public ArrayList<BUY_PRODUCT> sku_detail;
	public String access_token;
	public String city;
	public int ver;
	
	
	/**
	 * Starting with an empty list lets toJson iterate it without a null check.
	 */
	public c_shopcarcheckRequest(){
		sku_detail = new ArrayList<BUY_PRODUCT>();
	}
	
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null)
        {
			// ver
			ver = jsonObject.optInt("ver");
			// access_token
			access_token = jsonObject.optString("access_token");
			// city
			city = jsonObject.optString("city");
        }
    }

    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
    	
	    JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < sku_detail.size(); i++)
		{
			// Entries that have no product are skipped and add nothing to the array.
			PRODUCT product = sku_detail.get(i).product;
			if (null != product)
			{
				Integer id = Integer.valueOf(product.id);
				// Only products whose id converts to a value above zero are sent, so an entry with
				// id 0 is left out of sku_detail.
				if (id == null || id > 0)
				{
					// This writes into the PRODUCT held by the cart entry itself, so the entry's
					// unit_id remains on that product after the call.
					product.unit_id = sku_detail.get(i).unit_id;
					JSONObject itemJSONObject = product.toJson();
					itemJSONArray.put(itemJSONObject);
				}
			}
		}
		
		// The body carries these three keys only; ver is not among them.
		localItemObject.put("access_token", access_token);
		localItemObject.put("city", city);
		localItemObject.put("sku_detail", itemJSONArray);
    	return localItemObject;
    }
}
