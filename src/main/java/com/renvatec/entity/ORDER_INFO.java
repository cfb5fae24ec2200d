/*
 * Holds the summary of one order, fifteen fields from id and platform through ctime and shop_name
 * to interim, as a table row and as JSON with matching keys. pay_amount and buy_amount are
 * strings, while platform, sku_num, pay_type and status are ints that default to 0 when absent.
 * fromJson(null) returns before touching any field, so the object keeps null strings and zero
 * ints. C_ORDER gets this state when its "order_info" key is missing.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_INFO")
public class ORDER_INFO extends DataBaseModel
{
	/**
	 * Column "ORDER_INFO_id" carries the JSON key "id".
	 */
	@Column(name = "ORDER_INFO_id")
	public String id;
	@Column(name = "platform")
	public int platform;
	@Column(name = "pay_amount")
	public String pay_amount;
	@Column(name = "sku_num")
	public int sku_num;
	@Column(name = "sn")
	public String sn;
	@Column(name = "pay_type")
	public int pay_type;
	@Column(name = "remark")
	public String remark;
	@Column(name = "status")
	public int status;
	@Column(name = "buy_amount")
	public String buy_amount;
	@Column(name = "receive_address")
	public String receive_address;
	@Column(name = "contact_name")
	public String contact_name;
	@Column(name = "receive_mobile")
	public String receive_mobile;
	@Column(name = "ctime")
	public String ctime;
	@Column(name = "shop_name")
	public String shop_name;
	/**
	 * Here interim is a single string, unlike the ORDER_PRODUCT list of the same name in
	 * ORDER_GROUP.
	 */
	@Column(name = "interim")
	public String interim;
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if ( jsonObject == null )
		{
			return;
		}
		id = jsonObject.optString("id");
		platform = jsonObject.optInt("platform");
		pay_amount = jsonObject.optString("pay_amount");
		sku_num = jsonObject.optInt("sku_num");
		sn = jsonObject.optString("sn");
		pay_type = jsonObject.optInt("pay_type");
		remark = jsonObject.optString("remark");
		status = jsonObject.optInt("status");
		buy_amount = jsonObject.optString("buy_amount");
		receive_address = jsonObject.optString("receive_address");
		contact_name = jsonObject.optString("contact_name");
		receive_mobile = jsonObject.optString("receive_mobile");
		ctime = jsonObject.optString("ctime");
		shop_name = jsonObject.optString("shop_name");
		interim = jsonObject.optString("interim");
	}
	
	public JSONObject toJson() throws JSONException
	{	
		JSONObject localItemObject = new JSONObject();
		
		// Null string fields, as on an object never parsed, are removed by put instead of written
		// as JSON null.
		localItemObject.put("id", id); 
		localItemObject.put("platform", platform); 
		localItemObject.put("pay_amount", pay_amount); 
		localItemObject.put("sku_num", sku_num); 
		localItemObject.put("sn", sn); 
		localItemObject.put("pay_type", pay_type); 
		localItemObject.put("remark", remark); 
		localItemObject.put("status", status); 
		localItemObject.put("buy_amount", buy_amount); 
		localItemObject.put("receive_address", receive_address); 
		localItemObject.put("contact_name", contact_name); 
		localItemObject.put("receive_mobile", receive_mobile); 
		localItemObject.put("ctime", ctime); 
		localItemObject.put("shop_name", shop_name); 
		localItemObject.put("interim", interim); 
		
		return localItemObject;
	}
}
