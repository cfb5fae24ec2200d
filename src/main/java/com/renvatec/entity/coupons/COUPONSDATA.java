/*
 * Wraps a count and a list of coupons. The list is filled from the "list" array through
 * COUPONS.fromJson and written back through COUPONS.toJson.
 */
package com.renvatec.entity.coupons;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "COUPONSDATA")
public class COUPONSDATA extends DataBaseModel {
    
    public COUPONSDATA() {}
    
    /**
     * The list is created with the object and only appended to, so calling fromJson twice on one
     * instance keeps both batches.
     */
    public ArrayList<COUPONS> list = new ArrayList<COUPONS>();
    @Column(name = "num")
     public int   num;
    
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {           
            // num is read independently of the array, so it need not match list.size().
            num =jsonObject.optInt("num");
            JSONArray subItemArray = jsonObject.optJSONArray("list");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not an object,
                    // which stops parsing with the earlier elements already added.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    COUPONS subItem = new COUPONS();
                    subItem.fromJson(subItemObject);
                    list.add(subItem);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("num", num);
        
        // An empty list still writes "list" as an empty array.
        JSONArray itemJSONArray = new JSONArray();
        for(int i=0;i<list.size();i++){
            COUPONS itemData = list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("list", itemJSONArray);
        return localItemObject;
    }

}
