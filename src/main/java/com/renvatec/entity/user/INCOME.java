/*
 * Mirrors one income record from a JSON object: fromJson copies each key into a field of the same
 * name and toJson writes every field back under that key. The JSON key "id" is stored in column
 * INCOME_id, while every other column name matches its key. Amounts, identifiers and times are
 * kept as strings; only id is numeric, so no arithmetic or parsing of amounts happens here.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "INCOME")
public class INCOME extends DataBaseModel
{
	@Column(name = "amount")
	public String	amount;

	@Column(name = "INCOME_id")
	public int		id;

	@Column(name = "platform")
	public String	platform;

	@Column(name = "partner_id")
	public String	partner_id;

	@Column(name = "sn")
	public String	sn;

	@Column(name = "orser_sn")
	public String	orser_sn;

	@Column(name = "subcontact")
	public String	subcontact;

	@Column(name = "shop_id")
	public String	shop_id;

	@Column(name = "type")
	public String	type;

	@Column(name = "order_id")
	public String	order_id;

	@Column(name = "ctime")
	public String	ctime;

	@Column(name = "shop_name")
	public String	shop_name;

	@Column(name = "type_name")
	public String	type_name;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		// With a null object every field keeps its previous value; with a non-null one each
		// missing key resets its field to an empty string, or to 0 for id.
		if (jsonObject != null)
		{

			amount = jsonObject.optString("amount");

			// optInt yields 0 for a missing or non-numeric id, so a zero id cannot be told apart
			// from an absent one.
			id = jsonObject.optInt("id");

			platform = jsonObject.optString("platform");

			partner_id = jsonObject.optString("partner_id");

			sn = jsonObject.optString("sn");

			orser_sn = jsonObject.optString("orser_sn");

			subcontact = jsonObject.optString("subcontact");

			shop_id = jsonObject.optString("shop_id");

			type = jsonObject.optString("type");

			type_name = jsonObject.optString("type_name");

			order_id = jsonObject.optString("order_id");

			ctime = jsonObject.optString("ctime");

			shop_name = jsonObject.optString("shop_name");
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		// Keys are written back under the names they were read from; fields still null because
		// nothing was parsed are dropped by put.
		localItemObject.put("amount", amount);

		localItemObject.put("id", id);

		localItemObject.put("platform", platform);

		localItemObject.put("partner_id", partner_id);

		localItemObject.put("sn", sn);

		localItemObject.put("orser_sn", orser_sn);

		localItemObject.put("subcontact", subcontact);

		localItemObject.put("shop_id", shop_id);

		localItemObject.put("type", type);

		localItemObject.put("order_id", order_id);

		localItemObject.put("ctime", ctime);

		localItemObject.put("shop_name", shop_name);

		localItemObject.put("type_name", type_name);

		return localItemObject;
	}

}
