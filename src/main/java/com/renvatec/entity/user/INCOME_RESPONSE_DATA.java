/*
 * Parses a page of income data: a count, a numeric balance and a list of INCOME records, each
 * built through INCOME.fromJson, and rebuilds the same shape in toJson through INCOME.toJson. The
 * list has no @Column annotation, unlike num and balance.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "INCOME_RESPONSE_DATA")
public class INCOME_RESPONSE_DATA extends DataBaseModel
{
	@Column(name = "num")
	public int					num;

	public ArrayList<INCOME>	list	= new ArrayList<INCOME>();

	@Column(name = "balance")
	public double				balance;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{

			num = jsonObject.optInt("num");

			// optDouble returns NaN when balance is missing or unreadable.
			balance = jsonObject.optDouble("balance");

			JSONArray subItemArray = jsonObject.optJSONArray("list");

			if (subItemArray != null)
			{

				// Entries are appended to the existing list, so a second fromJson call adds to
				// earlier ones; getJSONObject throws on a non-object element, so a list of 3 with
				// a number at index 1 adds one INCOME and then fails.
				for (int i = 0; i < subItemArray.length(); i++)
				{
					JSONObject subItemObject = subItemArray.getJSONObject(i);

					INCOME subItem = new INCOME();
					subItem.fromJson(subItemObject);
					list.add(subItem);

				}
			}
		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("num", num);
		// A NaN balance (none parsed) is left out, as put rejects NaN.
		if (!Double.isNaN(balance))
		{
			localItemObject.put("balance", balance);
		}

		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < list.size(); i++)
		{
			INCOME itemData = list.get(i);
			JSONObject itemJSONObject = itemData.toJson();

			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("list", itemJSONArray);

		return localItemObject;
	}

}
