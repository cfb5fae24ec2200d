/*
 * Builds the body for the "/c_coupon/couponlist" call from the access token, the city and groups
 * of HOSTBUY_PRODUCT items. toJson flattens the groups into one array, while fromJson restores
 * only the token and the city.
 */
package com.renvatec.c_ordercouponslist;

import com.renvatec.entity.order.HOSTBUY_PRODUCT;
import com.renvatec.entity.order.HOSTBUY_PRODUCTGROUP;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercouponslistRequest implements Serializable {

	public ArrayList<HOSTBUY_PRODUCTGROUP> sku_detail = new ArrayList<HOSTBUY_PRODUCTGROUP>();
	
	public String access_token;
	
	public String city;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		access_token = jsonObject.optString("access_token");
		city = jsonObject.optString("city");
	}
	
	/**
	 * Group boundaries are lost: groups of 2 and 3 products, for example, yield one five-element
	 * sku_detail array in group order.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < sku_detail.size(); i++) {
			 HOSTBUY_PRODUCTGROUP group = sku_detail.get(i);
			 // Each group's list must be non-null; an empty group adds nothing to the array.
			 for (int j = 0; j < group.list.size(); j++) {
				 HOSTBUY_PRODUCT itemData = group.list.get(j);
				 JSONObject itemJSONObject = itemData.toJson();
				 itemJSONArray.put(itemJSONObject);
			}
		}
		
		localItemObject.put("access_token", access_token);
		localItemObject.put("city", city);
		localItemObject.put("sku_detail", itemJSONArray);
		
		return localItemObject;
	}
	
}
