/*
 * Stores a city's id and its local and English names, mapping each field to a JSON key of the same
 * name and to a table column.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CITY")
public class CITY extends DataBaseModel
{
	/**
	 * The column is "CITY_id" but the JSON key stays "id", so the table name and the JSON name
	 * differ for this one field.
	 */
	@Column(name = "CITY_id")
	public String id;
	@Column(name = "local_name")
	public String local_name;
	@Column(name = "en_name")
	public String en_name;
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException
	{
		if ( jsonObject == null )
		{
			return;
		}
		id = jsonObject.optString("id");
		local_name = jsonObject.optString("local_name");
		en_name = jsonObject.optString("en_name");
	}
	
	public JSONObject toJson() throws JSONException
	{	
		// A null name is removed by put rather than written as JSON null.
		JSONObject localItemObject = new JSONObject();
				
        localItemObject.put("id", id); 
        localItemObject.put("local_name", local_name); 
        localItemObject.put("en_name", en_name); 
	
		return localItemObject;
	}
}
