/*
 * Models one cart line as a table row that also converts to and from JSON: a nested PRODUCT plus
 * quantity, SKU, price, unit, remark and category. fromJson and toJson use the same keys, except
 * that isSearch travels under "sku_search". isCheck, isSearch and position have no column. isCheck
 * never enters or leaves JSON, so a round trip does not carry it.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BUY_PRODUCT")
public class BUY_PRODUCT extends DataBaseModel
{
	@Column(name = "product")
	public PRODUCT product;
	@Column(name = "buy_number")
	public int buy_number;
	@Column(name = "sku_id")
	public String sku_id;
	@Column(name = "sku_name")
	public String sku_name;
	@Column(name = "unit_price")
	public String unit_price;
	@Column(name = "unit_id")
	public String unit_id;
	@Column(name = "user_remark")
	public String user_remark;
	@Column(name = "category_id")
	public String category_id;
	
	/**
	 * Each new instance starts true, and fromJson never touches it, so a parsed line begins
	 * checked.
	 */
	public boolean isCheck = true;
	public boolean isSearch;
	public int position;
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if ( jsonObject == null )
		{
			return;
		}
		// A new PRODUCT is assigned even when "product" is absent, so product is non-null after
		// any fromJson call given a non-null object.
		PRODUCT parseServerResultItem = new PRODUCT();
		parseServerResultItem.fromJson(jsonObject.optJSONObject("product"));
		product = parseServerResultItem;
		
		buy_number = jsonObject.optInt("buy_number");
		sku_id = jsonObject.optString("sku_id");
		isSearch = jsonObject.optBoolean("sku_search");
		sku_name = jsonObject.optString("sku_name");
		unit_price = jsonObject.optString("unit_price");
		unit_id = jsonObject.optString("unit_id");
		user_remark = jsonObject.optString("user_remark");
		category_id = jsonObject.optString("category_id");
		position = jsonObject.optInt("position");
	}
	
	public JSONObject toJson() throws JSONException
	{	
		JSONObject localItemObject = new JSONObject();
		
		// This check is needed because a freshly built instance still has a null product.
		if (product != null){
			JSONObject localObject = product.toJson();
			localItemObject.put("product", localObject); 
		}
		
		localItemObject.put("buy_number", buy_number); 
		localItemObject.put("sku_id", sku_id); 
		localItemObject.put("category_id", category_id); 
		localItemObject.put("sku_name", sku_name); 
		localItemObject.put("unit_price", unit_price); 
		localItemObject.put("unit_id", unit_id); 
		localItemObject.put("user_remark", user_remark); 
		localItemObject.put("sku_search", isSearch); 
		localItemObject.put("position", position); 
		
		return localItemObject;
	}
}
