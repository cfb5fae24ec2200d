/*
 * Holds the fields of a recharge request and serializes them into a JSONObject, under keys equal
 * to the field names, for posting.
 */
package com.user.model;

import org.json.JSONException;
import org.json.JSONObject;

public class c_addrechargeRequest
{
	public String amount;
	public String city;
	public String recharge_sn;
	public String remark;
	public String type;
	public String access_token;
	
	public JSONObject toJson () throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		// A null field leaves its key out, since org.json's put with a null value removes the key.
		localItemObject.put("amount", amount);
		localItemObject.put("city", city);
		localItemObject.put("recharge_sn", recharge_sn);
		localItemObject.put("remark", remark);
		localItemObject.put("type", type);
		localItemObject.put("access_token", access_token);
		
		return localItemObject;
	}
}
