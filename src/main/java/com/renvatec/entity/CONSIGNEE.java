/*
 * Holds one delivery address record as a table row and converts it to and from JSON with identical
 * key names. The record covers contact, address, area, status, default flag, shop type, best time
 * and owner id. fromJson turns every absent string into an empty one. An object parsed and written
 * back therefore always carries all eleven keys.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CONSIGNEE")
public class CONSIGNEE extends DataBaseModel
{
	@Column(name = "name")
	public String name;
	/**
	 * Column "CONSIGNEE_id" holds the JSON key "id". The id is kept as text, while area_id and
	 * user_id are ints.
	 */
	@Column(name = "CONSIGNEE_id")
	public String id;
	@Column(name = "area_id")
	public int area_id;
	@Column(name = "address")
	public String address;
	@Column(name = "contact_name")
	public String contact_name;
	@Column(name = "contact_mobile")
	public String contact_mobile;
	@Column(name = "status")
	public int status;
	@Column(name = "is_default")
	public String is_default;
	@Column(name = "shop_type")
	public String shop_type;
	@Column(name = "best_time")
	public String best_time;
	@Column(name = "user_id")
	public int user_id;
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if ( jsonObject == null )
		{
			return;
		}
		id = jsonObject.optString("id");
		// optInt gives 0 for a missing or non-numeric value, so an area_id, status or user_id of 0
		// can also mean absent.
		area_id = jsonObject.optInt("area_id");
		address = jsonObject.optString("address");
		contact_mobile = jsonObject.optString("contact_mobile");
		status = jsonObject.optInt("status");
		name = jsonObject.optString("name");
		contact_name = jsonObject.optString("contact_name");
		// is_default keeps the server's raw string and is not parsed into a boolean.
		is_default = jsonObject.optString("is_default");
		user_id = jsonObject.optInt("user_id");
		shop_type= jsonObject.optString("shop_type");
		best_time= jsonObject.optString("best_time");
	}
	
	public JSONObject toJson() throws JSONException
	{	
		JSONObject localItemObject = new JSONObject();
				
        localItemObject.put("id", id); 
        localItemObject.put("area_id", area_id); 
        localItemObject.put("address", address); 
        localItemObject.put("contact_mobile", contact_mobile); 
        localItemObject.put("status", status); 
        localItemObject.put("name", name); 
        localItemObject.put("contact_name", contact_name); 
        localItemObject.put("is_default", is_default); 
        localItemObject.put("user_id", user_id); 
        localItemObject.put("shop_type", shop_type); 
        localItemObject.put("best_time", best_time); 
	
		return localItemObject;
	}
}
