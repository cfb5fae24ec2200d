/*
 * Splits the coupons for an order into two lists: usable ones from "couponlist" and unusable ones
 * from "nocouponlist", each element parsed by COUPONS.fromJson. toJson mirrors this by writing
 * each list to its own array, so the two groups never mix.
 */
package com.renvatec.entity.coupons;

import com.external.activeandroid.DataBaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORDERCOUPONSDATA extends DataBaseModel {
    public ORDERCOUPONSDATA() {}
    public ArrayList<COUPONS> couponlist = new ArrayList<COUPONS>();
    public ArrayList<COUPONS> nocouponlist = new ArrayList<COUPONS>();
    
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {   
            //可用
            JSONArray subItemArray = jsonObject.optJSONArray("couponlist");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // An element that is not an object throws JSONException; because the usable
                    // array is parsed first, a bad element there stops the second array from being
                    // read at all.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    COUPONS subItem = new COUPONS();
                    subItem.fromJson(subItemObject);
                    // Items are appended, so a second fromJson on the same instance adds to the
                    // earlier ones.
                    couponlist.add(subItem);
                }
            }
           //不可用
            JSONArray subItemArray2 = jsonObject.optJSONArray("nocouponlist");
            if (subItemArray2 != null) {
                for (int i = 0; i < subItemArray2.length(); i++) {
                    JSONObject subItemObject = subItemArray2.getJSONObject(i);
                    COUPONS subItem = new COUPONS();
                    subItem.fromJson(subItemObject);
                    nocouponlist.add(subItem);
                }
            }
        }
    }

    /**
     * Both keys are written in every case, as empty arrays when a list is empty, so the output
     * shape does not depend on the contents.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        for(int i=0;i<couponlist.size();i++){
            COUPONS itemData = couponlist.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("couponlist", itemJSONArray);
        
        JSONArray itemJSONArray2 = new JSONArray();
        for(int i=0;i<nocouponlist.size();i++){
            COUPONS itemData = nocouponlist.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray2.put(itemJSONObject);
        }
        localItemObject.put("nocouponlist", itemJSONArray2);
        
        return localItemObject;
    }
}
