/*
 * Models one group within an order: id and status fields plus two ORDER_PRODUCT lists, "list" and
 * "interim". While parsing, fromJson also sums each product's pay_amount text into unitPrice,
 * which toJson never writes. Only subcontract and status are columns.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_GROUP")
public class ORDER_GROUP extends DataBaseModel
{
	public ArrayList<ORDER_PRODUCT> list = new ArrayList<ORDER_PRODUCT>();
	public ArrayList<ORDER_PRODUCT> interim = new ArrayList<ORDER_PRODUCT>();
	@Column(name = "subcontract")
	public String subcontract;
	@Column(name = "status")
	public int status;
	public String confirm_status;
	public String id;
	/**
	 * unitPrice starts at 0 and only grows. Each fromJson adds to it without a reset, so it totals
	 * every product parsed into both lists.
	 */
	public double unitPrice;
	public double pay_amount;
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if(jsonObject == null)
		{
			return;
		}
		subcontract = jsonObject.optString("subcontract");
		status = jsonObject.optInt("status");
		confirm_status = jsonObject.optString("confirm_status");
		id = jsonObject.optString("id");
		// optDouble yields NaN when "pay_amount" is missing or not numeric.
		pay_amount = jsonObject.optDouble("pay_amount");
		JSONArray itemsArray = jsonObject.optJSONArray("list");
		if (itemsArray != null)
		{
			int itemCount = itemsArray.length();
			for (int i = 0; i < itemCount; ++i)
			{
				JSONObject itemObject = itemsArray.getJSONObject(i);
				ORDER_PRODUCT subItem = new ORDER_PRODUCT();
				subItem.fromJson(itemObject); 
				// Null or empty amounts are skipped. Text that is not a number makes
				// Double.valueOf throw NumberFormatException, which fromJson does not catch. For
				// example, list amounts "3.5" and "2" plus interim "1" give a unitPrice of 6.5.
				if ( subItem.pay_amount != null && subItem.pay_amount.length() > 0)
				{
					unitPrice += Double.valueOf(subItem.pay_amount);
				}
				list.add(subItem);
			}
		}
		// The interim array runs the same accumulation, so its amounts add into the same unitPrice
		// as the list amounts.
		itemsArray = jsonObject.optJSONArray("interim");
		if (itemsArray != null)
		{
			int itemCount = itemsArray.length();
			for (int i = 0; i < itemCount; ++i)
			{
				JSONObject itemObject = itemsArray.getJSONObject(i);
				ORDER_PRODUCT subItem = new ORDER_PRODUCT();
				subItem.fromJson(itemObject); 
				if ( subItem.pay_amount != null && subItem.pay_amount.length() > 0)
				{
					unitPrice += Double.valueOf(subItem.pay_amount);
				}
				interim.add(subItem);
			}
		}
	} 
	
	public JSONObject toJson() throws JSONException 
	{
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("subcontract", subcontract); 
		localItemObject.put("status", status); 
		localItemObject.put("confirm_status", confirm_status); 
		localItemObject.put("id", id); 
		// put rejects NaN with JSONException, so a NaN pay_amount (none parsed) is left out, as
		// it came.
		if (!Double.isNaN(pay_amount))
		{
			localItemObject.put("pay_amount", pay_amount); 
		}
		
		JSONArray itemJSONArray = new JSONArray(); 
		for (int i = 0;i < list.size();i++)
		{
			ORDER_PRODUCT itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson(); 
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);
		
		JSONArray itemJSONArray1 = new JSONArray(); 
		for (int i = 0;i < interim.size();i++)
		{
			ORDER_PRODUCT itemData = interim.get(i);
			JSONObject itemJSONObject = itemData.toJson(); 
			itemJSONArray1.put(itemJSONObject);
		}
		localItemObject.put("interim", itemJSONArray1);
		
		return localItemObject;
	}
}
