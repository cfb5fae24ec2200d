/*
 * Represents one product parsed from JSON: fromJson fills the persisted columns plus several
 * fields that carry no @Column annotation, and toJson writes the same twenty keys back. The fields
 * isCheck, number, mNotes and position are never touched by either method, so they hold only state
 * that callers set on the instance. Equality goes through the inherited getId() rather than the
 * parsed id field, and hashCode is constant, which governs how products behave in sets and maps.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PRODUCT")
public class PRODUCT extends DataBaseModel
{
 @Column(name = "spec")
 public String spec;
 @Column(name = "unit_number")
 public String unit_number;
 @Column(name = "remark")
 public String remark;
 @Column(name = "tag")
 public String tag;
 @Column(name = "origin")
 public String origin;
 @Column(name = "unit_price")
 public String unit_price;
 @Column(name = "pic_url")
 public String pic_url;
 /**
  * The JSON key "id" is stored in this field, whose column is named PRODUCT_id.
  */
 @Column(name = "PRODUCT_id")
 public String id;
 @Column(name = "content")
 public String content;
 @Column(name = "name")
 public String name;
 @Column(name = "discount_price")
 public String discount_price;
 @Column(name = "unit_name")
 public String unit_name;
 /**
  * Kept as a String even though it takes 0 or 1: optString turns a JSON number 1 into the text
  * "1", so it must be compared as text.
  */
 @Column(name = "is_favored")
 //0  - 没有收藏
//1  - 已收藏
 public String is_favored;
 @Column(name = "measure_name")
 public String measure_name;
 @Column(name = "category_id")
 public String category_id;
 @Column(name = "parent_category_id")
 public String parent_category_id;
 public String unit_id;
 public String user_remark;
 /**
  * Starts true and is not part of the JSON, so every new instance begins checked and fromJson
  * leaves it alone.
  */
 public boolean isCheck = true;
 /**
  * Overwritten by fromJson, where optBoolean gives false for a missing key and also accepts the
  * string "true".
  */
 public boolean from_search = false;
 @Column(name = "is_del")
 //0 - 可用
//1 - 已删除
 public int is_del;
 /**
  * number, mNotes and position are neither set by fromJson nor written by toJson.
  */
 public Integer number;
 public String mNotes;
 public int position;
/**解析JSON***/
	@Override
	public void fromJson(JSONObject jsonObject)throws JSONException
	{
		if(jsonObject != null)
			{
				this.spec = jsonObject.optString("spec");
				this.unit_number = jsonObject.optString("unit_number");

				this.remark = jsonObject.optString("remark");//备注 
				this.tag = jsonObject.optString("tag");//标签
				this.origin = jsonObject.optString("origin");//起始地
				this.unit_price = jsonObject.optString("unit_price");//基准单位价格
				this.pic_url = jsonObject.optString("pic_url");
				this.id = jsonObject.optString("id");
				this.content = jsonObject.optString("content");//商品说明
				this.name = jsonObject.optString("name");//商品名称
				this.discount_price = jsonObject.optString("discount_price");//优惠价
				this.unit_name = jsonObject.optString("unit_name");
				this.is_favored = jsonObject.optString("is_favored");
				this.measure_name = jsonObject.optString("measure_name");
				this.category_id = jsonObject.optString("category_id");
				this.parent_category_id = jsonObject.optString("parent_category_id");
				this.user_remark = jsonObject.optString("user_remark");
				this.from_search = jsonObject.optBoolean("from_search");
				this.is_del = jsonObject.optInt("is_del");
				this.unit_id = jsonObject.optString("unit_id");
			}
	}
/**生成JSON***/
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("spec", this .spec );
		localItemObject.put("unit_number", this .unit_number );

		localItemObject.put("remark", this .remark );//备注 
		localItemObject.put("tag", this .tag );//标签
		localItemObject.put("origin", this .origin );//起始地
		localItemObject.put("unit_price", this .unit_price );//基准单位价格
		localItemObject.put("pic_url", this .pic_url );
		localItemObject.put("id", this .id );
		localItemObject.put("content", this .content );//商品说明
		localItemObject.put("name", this .name );//商品名称
		localItemObject.put("discount_price", this .discount_price );//优惠价
		localItemObject.put("unit_name", this .unit_name );
		localItemObject.put("is_favored", this .is_favored );
		localItemObject.put("measure_name", this .measure_name );
		localItemObject.put("category_id", this .category_id );
		localItemObject.put("parent_category_id", this .parent_category_id );
		localItemObject.put("user_remark", this .user_remark );
		localItemObject.put("from_search", this .from_search );
		localItemObject.put("is_del", this .is_del );
		localItemObject.put("unit_id", this .unit_id );
		return localItemObject;
	}
 @Override
 public int hashCode() {
  // Every product returns 18, so hash collections put all products in one bucket and rely on
  // equals for each lookup. This keeps hashCode consistent with equals whatever the id.
  return 18;
 }
 @Override
 public boolean equals(Object obj) 
 {
  boolean result=false;
  if(obj instanceof PRODUCT)
  {
   // Compares the inherited getId() results with ==, not the String id field parsed above. Any
   // non-PRODUCT argument, including null, gives false.
   if(((PRODUCT) obj).getId()==this.getId())
   {
    result=true;
    
   } 
  }
  return result;
 }
 @Override
 public String toString() 
 {
  // For category_id "5" and id "12" this returns "category_id:5 PRODUCT_id12".
  return "category_id:"+this.category_id+" PRODUCT_id"+id;
 }
}
