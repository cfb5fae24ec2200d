/*
 * Bundles two lists, unit and measure, parsed from the JSON arrays of the same names by handing
 * each element to UNIT.fromJson or MEASURE.fromJson. toJson goes the other way, calling toJson on
 * each entry and writing the unit array before the measure array. Unlike the table models above,
 * it carries no @Table annotation.
 */
package com.renvatec.entity;

import com.external.activeandroid.DataBaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UNITMEASUE extends DataBaseModel
{
 /**
  * Neither list is cleared by fromJson, so a second parse appends to the earlier entries.
  */
 public ArrayList<UNIT> unit=new ArrayList<UNIT>();
 public ArrayList<MEASURE> measure=new ArrayList<MEASURE>();
 /**解析JSON***/
 @Override
 public void fromJson(JSONObject jsonObject)throws JSONException
 {
  if(jsonObject != null)
  {
   JSONArray subItemArray=jsonObject.optJSONArray("unit");
   // A missing array skips only its own loop. A non-object element makes getJSONObject throw,
   // leaving the items parsed before it in place.
   if(subItemArray!= null)
   {
    for (int i = 0; i < subItemArray.length(); i++) 
    {
     JSONObject subItemObject=subItemArray.getJSONObject(i);
     UNIT subItem=new UNIT();
     subItem.fromJson(subItemObject);
     unit.add(subItem);
    }
   }
   subItemArray=jsonObject.optJSONArray("measure");
   if(subItemArray!= null)
   {
    for (int i = 0; i < subItemArray.length(); i++)
    {
     JSONObject subItemObject=subItemArray.getJSONObject(i);
     MEASURE subItem=new MEASURE();
     subItem.fromJson(subItemObject);
     measure.add(subItem);
    }
   }
  }
 }
 /**生成JSON***/
 public JSONObject toJson() throws JSONException
 {
  JSONObject localItemObject = new JSONObject();
  JSONArray itemJSONArray = new JSONArray();
  for (int i = 0; i < unit.size(); i++) 
  {
   UNIT  itemData=unit.get(i);
   JSONObject itemJSONObject=itemData.toJson();
   itemJSONArray.put(itemJSONObject);
  }
  localItemObject.put("unit", itemJSONArray);
  // A separate array keeps measure entries out of the unit array; both keys are written even when
  // their lists are empty.
  JSONArray measureJSONArray = new JSONArray();
  for (int i = 0; i < measure.size(); i++) {
   MEASURE  itemData=measure.get(i);
   JSONObject itemJSONObject=itemData.toJson();
   measureJSONArray.put(itemJSONObject);
  }
  localItemObject.put("measure", measureJSONArray);
  return localItemObject;
 }
}
