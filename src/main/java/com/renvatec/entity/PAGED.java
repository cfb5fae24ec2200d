/*
 * Holds four integer counters that are read from and written to JSON under the keys total, more,
 * count and page. fromJson and toJson use the same keys, so parsing the output of toJson restores
 * the same values.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGED")
public class PAGED extends DataBaseModel
{
 @Column(name = "total")
 public int total;
 @Column(name = "more")
 public int more;
 @Column(name = "count")
 public int count;
 @Column(name = "page")
 public int page;
 /**解析JSON***/
 @Override
 public void fromJson(JSONObject jsonObject)throws JSONException
 {
  if(jsonObject != null)
  {
   // Each optInt returns 0 for a missing key, so an empty object resets all four counters to 0,
   // while null input changes nothing.
   this.total = jsonObject.optInt("total");
   this.more = jsonObject.optInt("more");
   this.count = jsonObject.optInt("count");
   this.page = jsonObject.optInt("page");
  }
 }
 /**生成JSON***/
 public JSONObject toJson() throws JSONException
 {
  JSONObject localItemObject = new JSONObject();
  localItemObject.put("total", this.total);
  localItemObject.put("more", this.more);
  localItemObject.put("count", this.count);
  localItemObject.put("page", this.page);
  return localItemObject;
 }
}
