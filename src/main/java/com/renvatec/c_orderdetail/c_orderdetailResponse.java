/*
 * Parses the order-detail reply into errno, errmsg and a C_ORDER. The C_ORDER is created on every
 * non-null parse, whether or not the reply carries a data object.
 */
package com.renvatec.c_orderdetail;

import com.renvatec.entity.C_ORDER;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class c_orderdetailResponse implements Serializable{

	public int errno;
	public C_ORDER data;
	public String errmsg;
	public void fromJson(JSONObject json) throws JSONException
	{
		if ( json == null )
			return;
		 
		errno = json.optInt("errno");
		C_ORDER item = new C_ORDER();
		item.fromJson(json.optJSONObject("data"));
		this.data=item;
		errmsg = json.optString("errmsg");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("errno", errno);
		// Omits data when it was never set, as before any fromJson.
		if(data!=null){
			json.put("data", data.toJson());
		}
		json.put("errmsg", errmsg);
		return json;
	}
}
