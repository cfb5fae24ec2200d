/*
 * Holds the query parameters for the /c_sku/list call and converts them to and from JSON; _limit,
 * _new and order_id use the keys limit, new and orderId.
 */
package com.renvatec.c_skulist;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**获取商品列表*/
public class c_skulistRequest implements Serializable {

	/**分页*/
	public int _limit;
	/**是否最新*/
	public int _new;
	/**标签*/
	public String tag;
	/**是否有折扣*/
	public int discount_price;
	/**是否热卖*/
	public int hot;
	/**分类id*/
	public String category_id;
	/**父分类id*/
	public String parent_category_id;
	/**版本号*/
	public int ver;
	/**分页*/
	public int offset;
	/**授权token*/
	public String access_token;

	public String city;
	
	/**
	 * Serialized under the camel-case key orderId, not order_id, in both directions.
	 */
	public String order_id;

	/**client_jsonobj*/

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// _new carries an underscore because new is a Java keyword; the JSON keys stay limit and
		// new.
		_limit = jsonObject.optInt("limit");
		_new = jsonObject.optInt("new");
		tag = jsonObject.optString("tag");
		// Flags such as discount_price, hot and _new are read as ints, so a missing key yields 0.
		discount_price = jsonObject.optInt("discount_price");
		hot = jsonObject.optInt("hot");
		category_id = jsonObject.optString("category_id");
		parent_category_id = jsonObject.optString("parent_category_id");
		ver = jsonObject.optInt("ver");
		offset = jsonObject.optInt("offset");
		access_token = jsonObject.optString("access_token");
		city = jsonObject.optString("city");
		tag = jsonObject.optString("tag");
		order_id = jsonObject.optString("orderId");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Every int field is always written, so an unset filter is sent as 0 rather than left out,
		// while put drops null strings.
		jsonObject.put("limit", _limit);
		jsonObject.put("new", _new);
		jsonObject.put("tag", tag);
		jsonObject.put("discount_price", discount_price);
		jsonObject.put("hot", hot);
		jsonObject.put("category_id", category_id);
		jsonObject.put("parent_category_id", parent_category_id);
		jsonObject.put("ver", ver);
		jsonObject.put("offset", offset);
		jsonObject.put("access_token", access_token);
		jsonObject.put("city", city);
		jsonObject.put("tag", tag);
		jsonObject.put("orderId", order_id);
		return jsonObject;
	}

}
