/*
 * Minimal model with no fields: fromJson ignores its input, and toJson always returns a new, empty
 * JSON object.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "model")
public class model extends DataBaseModel 
{
	@Override
	public void fromJson(JSONObject jsonObject)throws JSONException
	{
	}
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		return localItemObject;
	}
}
