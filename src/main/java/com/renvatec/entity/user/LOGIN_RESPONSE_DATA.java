/*
 * Holds a login result: an access token string and the user profile, parsed from the nested "info"
 * object by USER.fromJson and written back through USER.toJson.
 */
package com.renvatec.entity.user;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "LOGIN_RESPONSE_DATA")
public class LOGIN_RESPONSE_DATA extends DataBaseModel
{
	@Column(name = "info")
	public USER		info;

	@Column(name = "access_token")
	public String	access_token;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{

			access_token = jsonObject.optString("access_token");

			// A USER is created even when "info" is missing; USER.fromJson ignores the null
			// object, so info becomes a default-valued USER rather than null.
			JSONObject infoObject = jsonObject.optJSONObject("info");
			USER info = new USER();
			info.fromJson(infoObject);
			this.info = info;

		}
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("access_token", access_token);

		if (info != null)
		{
			localItemObject.put("info", info.toJson());
		}

		return localItemObject;
	}
}
