/*
 * Holds one coupon record as public fields and converts it to and from a JSONObject under the same
 * key names. fromJson reads every field with the opt getters, so a missing or mistyped key gives 0
 * for numbers and an empty string for text instead of throwing. toJson writes the fields back
 * under those keys. The list classes in this package build their coupon lists by calling fromJson
 * on each array element and rebuild arrays through toJson.
 */
package com.renvatec.entity.coupons;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "COUPONS")
public class COUPONS extends DataBaseModel{
    public COUPONS() {}
    /*
    "fill": 满减类型  ，n_count计数类型总次数
    "minus": 折扣额/比例
    "is_discount_sku": 是否指定sku折扣 0否 1是
     */
    public int id;
    public int coupon_id;
    public int user_id;
    public int status;
    public String code;
    public String ctime;
    public String utime;
    public int is_del;
    public String status_type;
    public String name;
    /**
     * fill is read with optInt, so a missing value becomes 0; per the note above it carries the
     * full-reduction type or, for counted coupons, the total count.
     */
    public int fill;
    /**
     * minus stays text because it may be an amount or a ratio, so a value such as "0.85" keeps its
     * exact form and callers parse it themselves.
     */
    public String minus;
    public  String start_time;
    public  String end_time;
    public  int is_discount_sku;
    public String category;
    @Override
    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        // A null object leaves every field as it was, which for a fresh instance means 0 or null.
        if (jsonObject != null) {
            id = jsonObject.optInt("id");
            coupon_id = jsonObject.optInt("coupon_id");
            user_id = jsonObject.optInt("user_id");
            status = jsonObject.optInt("status");
            code = jsonObject.optString("code");
            ctime = jsonObject.optString("ctime");
            utime = jsonObject.optString("utime");
            is_del = jsonObject.optInt("is_del");
            status_type =jsonObject.optString("status_type");
            name = jsonObject.optString("name");
            fill =jsonObject.optInt("fill");
            minus =jsonObject.optString("minus");
            start_time = jsonObject.optString("start_time");
            end_time = jsonObject.optString("end_time");
            is_discount_sku = jsonObject.optInt("is_discount_sku");
            category = jsonObject.optString("category");
           
        }
    }

    /**
     * A String field that is still null is left out of the result, because JSONObject.put removes
     * the key for a null value; after fromJson the strings are at least empty, so all 16 keys
     * appear.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id);
        localItemObject.put("coupon_id", coupon_id);
        localItemObject.put("user_id", user_id);
        localItemObject.put("status", status);
        localItemObject.put("code", code);
        localItemObject.put("ctime", ctime);
        localItemObject.put("utime", utime);
        localItemObject.put("is_del", is_del);
        localItemObject.put("status_type", status_type);
        localItemObject.put("name", name);
        localItemObject.put("fill",fill);
        localItemObject.put("minus", minus);
        localItemObject.put("start_time",start_time);
        localItemObject.put("end_time", end_time);
        localItemObject.put("is_discount_sku", is_discount_sku);
        localItemObject.put("category", category);
        return localItemObject;
    }
}
