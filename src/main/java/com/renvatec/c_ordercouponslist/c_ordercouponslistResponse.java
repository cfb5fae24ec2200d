/*
 * Holds the order coupon list reply (errno, errmsg and an ORDERCOUPONSDATA body) and converts it
 * from and to JSON under the keys errno, data and errmsg.
 */
package com.renvatec.c_ordercouponslist;

import com.renvatec.entity.coupons.ORDERCOUPONSDATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercouponslistResponse implements Serializable {

	public int errno;
	
	public ORDERCOUPONSDATA data;
	
    public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		
		// A new ORDERCOUPONSDATA replaces data on each parse, and it receives null when the reply
		// lacks a "data" object.
		ORDERCOUPONSDATA data = new ORDERCOUPONSDATA();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);
		
		if(data != null){
        	localItemObject.put("data", data.toJson());
        }
		
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
