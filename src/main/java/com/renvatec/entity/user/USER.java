/*
 * Maps a user profile between JSON and model fields: fromJson reads each key into a field and
 * toJson writes each field back under the same key, so a round trip keeps the key set. Two JSON
 * keys are stored under different column names, "id" as USER_id and "group" as group_id. Only sex,
 * group and shop_status are ints; balances, credit and ids stay strings, so no numeric parsing
 * happens for them.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "USER")
public class USER extends DataBaseModel
{
	@Column(name = "USER_id")
	public String id;

	@Column(name = "utime")
	public String utime;

	@Column(name = "sex")
	public int    sex;

	@Column(name = "avatar")
	public String avatar;

	@Column(name = "freeze_balance")
	public String freeze_balance;

	@Column(name = "ctime")
	public String ctime;

	@Column(name = "city")
	public String city;

	@Column(name = "balance")
	public String balance;

	@Column(name = "credit_line")
	public String credit_line;

	@Column(name = "real_name")
	public String real_name;

	/**
	 * Read from the JSON key "group", not "group_id", and written back as "group".
	 */
	@Column(name = "group_id")
	public int    group;

	@Column(name = "pay_day_id")
	public String pay_day_id;

	@Column(name = "sale_id")
	public String sale_id;

	@Column(name = "mobile")
	public String mobile;

	@Column(name = "address")
	public String address;

	@Column(name = "position")
	public String position;

	@Column(name = "is_merge")
	public String is_merge;

	@Column(name = "couponlist")
	public String couponlist;

	@Column(name = "city_id")
	public String city_id;

	@Column(name = "local_name")
	public String local_name;

	@Column(name = "credit")
	public String credit;

	/**
	 * 店铺状态
	 */
	@Column(name = "shop_status")
	public int shop_status;

	@Column(name = "partnerlist")
	public String partnerlist;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// A null object leaves every field as it was; otherwise each absent string key becomes an
		// empty string and each absent int key becomes 0.
		if (jsonObject != null)
		{

			utime = jsonObject.optString("utime");

			// optInt coerces numeric strings, so "sex":"1" gives 1, while an unreadable value
			// gives 0.
			sex = jsonObject.optInt("sex");

			avatar = jsonObject.optString("avatar");

			freeze_balance = jsonObject.optString("freeze_balance");

			ctime = jsonObject.optString("ctime");

			city = jsonObject.optString("city");

			id = jsonObject.optString("id");

			balance = jsonObject.optString("balance");

			credit_line = jsonObject.optString("credit_line");

			real_name = jsonObject.optString("real_name");

			group = jsonObject.optInt("group");

			pay_day_id = jsonObject.optString("pay_day_id");

			sale_id = jsonObject.optString("sale_id");

			mobile = jsonObject.optString("mobile");

			address = jsonObject.optString("address");

			position = jsonObject.optString("position");

			city_id = jsonObject.optString("city_id");

			local_name = jsonObject.optString("local_name");

			is_merge = jsonObject.optString("is_merge");

			// optString turns a JSON array or object into its text, so partnerlist and couponlist
			// hold serialized JSON, and toJson emits them as strings rather than arrays.
			partnerlist = jsonObject.optString("partnerlist");

			credit = jsonObject.optString("credit");

			couponlist = jsonObject.optString("couponlist");

			shop_status = jsonObject.optInt("shop_status");
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("utime", utime);

		localItemObject.put("sex", sex);

		localItemObject.put("avatar", avatar);

		localItemObject.put("freeze_balance", freeze_balance);

		localItemObject.put("ctime", ctime);

		localItemObject.put("city", city);

		localItemObject.put("id", id);

		localItemObject.put("balance", balance);

		localItemObject.put("credit_line", credit_line);

		localItemObject.put("real_name", real_name);

		localItemObject.put("group", group);

		localItemObject.put("pay_day_id", pay_day_id);

		localItemObject.put("sale_id", sale_id);

		localItemObject.put("mobile", mobile);

		localItemObject.put("address", address);

		localItemObject.put("position", position);

		localItemObject.put("city_id", city_id);

		localItemObject.put("local_name", local_name);

		localItemObject.put("is_merge", is_merge);

		localItemObject.put("partnerlist", partnerlist);

		localItemObject.put("credit", credit);

		localItemObject.put("couponlist", couponlist);

		// Int fields are written even when 0; string fields still null are dropped by put.
		localItemObject.put("shop_status", shop_status);

		return localItemObject;
	}

}
