/*
 * Mirrors one product category between JSON and its table: fromJson reads nine keys into the
 * fields, and toJson writes the same nine back. Every value except usetag is held as a String,
 * including sort, ctime and utime, so a numeric sort value such as 10 arrives as "10" and compares
 * as text.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PRODUCT_CATEGORY")
public class PRODUCT_CATEGORY extends DataBaseModel
{
 /**
  * The JSON key "id" lands in the column PRODUCT_CATEGORY_id.
  */
 @Column(name = "PRODUCT_CATEGORY_id")
 public String id;
 @Column(name = "utime")
 public String utime;
 @Column(name = "sort")
 public String sort;
 @Column(name = "name")
 public String name;
 @Column(name = "code")
 public String code;
 @Column(name = "ctime")
 public String ctime;
 @Column(name = "pic_url")
 public String pic_url;
 @Column(name = "parent_id")
 public String parent_id;
 @Column(name = "usetag")
 public int usetag;
/**解析JSON***/
	@Override
	public void fromJson(JSONObject jsonObject)throws JSONException
	{
		// Null input leaves all fields unchanged; a missing string key yields "" and a missing
		// usetag yields 0.
		if(jsonObject != null)
			{
				this.id = jsonObject.optString("id");
				this.utime = jsonObject.optString("utime");
				this.sort = jsonObject.optString("sort");
				this.name = jsonObject.optString("name");
				this.code = jsonObject.optString("code");
				this.ctime = jsonObject.optString("ctime");
				this.pic_url = jsonObject.optString("pic_url");
				this.parent_id = jsonObject.optString("parent_id");
				this.usetag = jsonObject.optInt("usetag");
			}
	}
/**生成JSON***/
	public JSONObject toJson() throws JSONException
	{
		// Null String fields are omitted by put, while usetag always appears.
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("id", this .id );
		localItemObject.put("utime", this .utime );
		localItemObject.put("sort", this .sort );
		localItemObject.put("name", this .name );
		localItemObject.put("code", this .code );
		localItemObject.put("ctime", this .ctime );
		localItemObject.put("pic_url", this .pic_url );
		localItemObject.put("parent_id", this .parent_id );
		localItemObject.put("usetag", this .usetag );
		return localItemObject;
	}
}
