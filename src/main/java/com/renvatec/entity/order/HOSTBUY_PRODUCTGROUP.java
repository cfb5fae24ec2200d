/*
 * Groups HOSTBUY_PRODUCT items under one category id together with a baseOffset number. The list
 * is built from the "list" array by calling HOSTBUY_PRODUCT.fromJson on each element and is
 * written back with HOSTBUY_PRODUCT.toJson.
 */
package com.renvatec.entity.order;

import com.external.activeandroid.DataBaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HOSTBUY_PRODUCTGROUP extends DataBaseModel {
    //商品种类集合
    public ArrayList<HOSTBUY_PRODUCT> list = new ArrayList<HOSTBUY_PRODUCT>();
    public  String category_id; //分类ID
    /**
     * baseOffset is only copied between the JSON and this field; nothing in this class reads it.
     */
    public  int baseOffset;
    
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            //商品分组
            baseOffset = jsonObject.optInt("baseOffset");
            category_id =jsonObject.optString("category_id");
            // list is appended to and not cleared, so parsing twice into one instance doubles the
            // items.
            JSONArray subItemArray = jsonObject.optJSONArray("list");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // A non-object element throws JSONException and leaves list holding only the
                    // elements before it.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    HOSTBUY_PRODUCT subItem = new HOSTBUY_PRODUCT();
                    subItem.fromJson(subItemObject);
                    list.add(subItem);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("category_id",category_id);
        localItemObject.put("baseOffset",baseOffset);
        // An empty list is still written as an empty "list" array.
        JSONArray itemJSONArray = new JSONArray();
        for(int i=0;i<list.size();i++){
            HOSTBUY_PRODUCT itemData = list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("list", itemJSONArray);
        return localItemObject;
    }
}
