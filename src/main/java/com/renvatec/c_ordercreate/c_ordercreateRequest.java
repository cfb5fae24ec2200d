/*
 * Holds the fields of an order-creation call and converts them to and from JSON. Product groups
 * travel only outward through toJson, while fromJson restores just the scalar fields.
 */
package com.renvatec.c_ordercreate;

import com.renvatec.entity.order.HOSTBUY_PRODUCT;
import com.renvatec.entity.order.HOSTBUY_PRODUCTGROUP;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_ordercreateRequest implements Serializable {

	public String shop_id;
	public int pay_type;
	public int ver;
	public String access_token;
	public String city;

	public String imei;

	public String remark;
	public String coupon_id;
	public ArrayList<HOSTBUY_PRODUCTGROUP> order_detail = new ArrayList<>();

	/**
	 * Null input leaves the fields unchanged. Missing keys become empty strings or 0 through
	 * optString and optInt, and imei and order_detail are never read back.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return;

		shop_id = json.optString("shop_id");
		pay_type = json.optInt("pay_type");
		ver = json.optInt("ver");
		access_token = json.optString("access_token");
		city = json.optString("city");
		remark=json.optString("remark");
		coupon_id=json.optString("coupon_id");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("imei", imei);
		// products of all groups are sent as one flat list
		JSONArray orderDetail = new JSONArray();
		// Two groups holding 2 and 1 products give a three-entry array in group order, so group
		// boundaries do not survive the round trip.
		for (int i = 0; i < order_detail.size(); i++) {
			HOSTBUY_PRODUCTGROUP item = order_detail.get(i);
			for (int x = 0; x < item.list.size(); x++) {
				HOSTBUY_PRODUCT product = item.list.get(x);
				JSONObject obj = product.toJson();
				orderDetail.put(obj);
			}
		}
		json.put("order_detail", orderDetail);

		json.put("shop_id", shop_id);
		json.put("pay_type", pay_type);
		json.put("ver", ver);
		json.put("access_token", access_token);
		json.put("city", city);

		json.put("remark", remark);
		json.put("coupon_id", coupon_id);

		return json;
	}

}
