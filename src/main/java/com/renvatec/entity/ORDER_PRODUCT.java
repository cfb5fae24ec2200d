/*
 * Maps one order line between a JSON object and a table row: fromJson copies fourteen keys into
 * the annotated fields, and toJson writes the same keys back. Every value except status is kept as
 * a String, so amounts, counts and prices reach callers as text and must be parsed there. The two
 * methods share only these fields, so toJson reflects whatever fromJson or a caller last assigned.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_PRODUCT")
public class ORDER_PRODUCT extends DataBaseModel
{
 @Column(name = "unit_number")
 public String unit_number;
 @Column(name = "pay_amount")
 public String pay_amount;
 @Column(name = "partner_id")
 public String partner_id;
 @Column(name = "buy_number")
 public String buy_number;
 /**
  * This is the only int column here; optInt yields 0 when the key is missing and turns a numeric
  * string such as "2" into 2.
  */
 @Column(name = "status")
 public int status;
 @Column(name = "buy_amount")
 public String buy_amount;
 @Column(name = "sku_name")
 public String sku_name;
 @Column(name = "real_number")
 public String real_number;
 @Column(name = "discount_price")
 public String discount_price;
 @Column(name = "order_sn")
 public String order_sn;
 @Column(name = "sku_id")
 public String sku_id;
 @Column(name = "unit_name")
 public String unit_name;
 @Column(name = "unit_price")
 public String unit_price;
 @Column(name = "measure_name")
 public String measure_name;
 /**解析JSON***/
 @Override
 public void fromJson(JSONObject jsonObject)throws JSONException
 {
  // A null object leaves every field at its previous value instead of throwing. A missing string
  // key becomes "", and a JSON number such as 12.5 becomes the text "12.5".
  if(jsonObject != null)
  {
   this.unit_number = jsonObject.optString("unit_number");
   this.pay_amount = jsonObject.optString("pay_amount");
   this.partner_id = jsonObject.optString("partner_id");
   this.buy_number = jsonObject.optString("buy_number");
   this.status = jsonObject.optInt("status");
   this.buy_amount = jsonObject.optString("buy_amount");
   this.sku_name = jsonObject.optString("sku_name");
   this.real_number = jsonObject.optString("real_number");
   this.discount_price = jsonObject.optString("discount_price");
   this.order_sn = jsonObject.optString("order_sn");
   this.sku_id = jsonObject.optString("sku_id");
   this.unit_name = jsonObject.optString("unit_name");
   this.unit_price = jsonObject.optString("unit_price");
   this.measure_name = jsonObject.optString("measure_name");
  }
 }
 /**生成JSON***/
 public JSONObject toJson() throws JSONException
 {
  // Each call builds a fresh object. A field that is still null is dropped by put, so after a
  // round trip a null field reads back as "" on the next fromJson, while status is always written.
  JSONObject localItemObject = new JSONObject();
  localItemObject.put("unit_number", this.unit_number);
  localItemObject.put("pay_amount", this.pay_amount);
  localItemObject.put("partner_id", this.partner_id);
  localItemObject.put("buy_number", this.buy_number);
  localItemObject.put("status", this.status);
  localItemObject.put("buy_amount", this.buy_amount);
  localItemObject.put("sku_name", this.sku_name);
  localItemObject.put("real_number", this.real_number);
  localItemObject.put("discount_price", this.discount_price);
  localItemObject.put("order_sn", this.order_sn);
  localItemObject.put("sku_id", this.sku_id);
  localItemObject.put("unit_name", this.unit_name);
  localItemObject.put("unit_price", this.unit_price);
  localItemObject.put("measure_name", this.measure_name);
  return localItemObject;
 }
}
