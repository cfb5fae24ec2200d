/*
 * Holds the coupon list reply: a status code, a message and a COUPONSDATA body. It is read from
 * and written back to JSON under the keys errno, data and errmsg.
 */
package com.renvatec.c_couponslist;

import com.renvatec.entity.coupons.COUPONSDATA;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_couponslistResponse implements Serializable {

	public int errno;
	
    public String errmsg;
    
    public COUPONSDATA data;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		errno = jsonObject.optInt("errno");
		
		// optJSONObject gives null when "data" is missing, and that null is passed on to
		// COUPONSDATA.fromJson. data is replaced by a new object on each parse either way.
		COUPONSDATA data = new COUPONSDATA();
		data.fromJson(jsonObject.optJSONObject("data"));
		this.data = data;
		
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("errno", errno);
		
		// The key is left out while data is unset, for example before fromJson has run.
		if(data != null){
        	localItemObject.put("data", data.toJson());
        }
		
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
