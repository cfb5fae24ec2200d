/*
 * Carries two integers, per_page and page, between JSON and its table: fromJson reads them and
 * toJson writes the same two keys.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGING")
public class PAGING extends DataBaseModel
{
 @Column(name = "per_page")
 public int per_page;
 @Column(name = "page")
 public int page;
 /**解析JSON***/
 @Override
 public void fromJson(JSONObject jsonObject)throws JSONException
 {
  if(jsonObject != null)
  {
   // Missing keys read as 0, so {"page":2} yields page 2 and per_page 0.
   this.per_page = jsonObject.optInt("per_page");
   this.page = jsonObject.optInt("page");
  }
 }
 /**生成JSON***/
 public JSONObject toJson() throws JSONException
 {
  JSONObject localItemObject = new JSONObject();
  localItemObject.put("per_page", this.per_page);
  localItemObject.put("page", this.page);
  return localItemObject;
 }
}
