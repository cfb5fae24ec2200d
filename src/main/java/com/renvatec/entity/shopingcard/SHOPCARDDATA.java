/*
 * Models the shopping cart as two lists: product groups read from "grouplist" as BUY_PRODUCTGROUP
 * objects, and temporary products read from "tempproductlist" as TEMPPRODUCT objects. fromJson
 * fills each list through the element class's own fromJson. toJson rebuilds both arrays through
 * each element's toJson and writes them under the same keys.
 */
package com.renvatec.entity.shopingcard;

import com.external.activeandroid.DataBaseModel;
import com.renvatec.entity.BUY_PRODUCTGROUP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHOPCARDDATA extends DataBaseModel {
    public SHOPCARDDATA() {}
    /**
     * The field is named list but maps to the JSON key "grouplist", so the two names must change
     * together.
     */
    public ArrayList<BUY_PRODUCTGROUP> list = new ArrayList<BUY_PRODUCTGROUP>();
    public ArrayList<TEMPPRODUCT> tempproducts = new ArrayList<TEMPPRODUCT>();
    
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            //购物车内所有分类的商品集合
            JSONArray subItemArray = jsonObject.optJSONArray("grouplist");
            // A missing or non-array "grouplist" leaves list empty, and parsing continues with the
            // temporary products.
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    BUY_PRODUCTGROUP subItem = new BUY_PRODUCTGROUP();
                    subItem.fromJson(subItemObject);
                    list.add(subItem);
                }
            }
            //临时商品
            JSONArray subItemArray2 = jsonObject.optJSONArray("tempproductlist");
            // Entries are appended to tempproducts, so parsing into an instance that is already
            // filled keeps the old entries.
            if (subItemArray2 != null) {
                for (int i = 0; i < subItemArray2.length(); i++) {
                    // getJSONObject throws for an element that is not an object; groups already
                    // parsed remain in list.
                    JSONObject subItemObject = subItemArray2.getJSONObject(i);
                    TEMPPRODUCT subItem = new TEMPPRODUCT();
                    subItem.fromJson(subItemObject);
                    tempproducts.add(subItem);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        for(int i=0;i<list.size();i++){
            BUY_PRODUCTGROUP itemData = list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        
        JSONArray itemJSONArray2 = new JSONArray();
        for(int i=0;i<tempproducts.size();i++){
            TEMPPRODUCT itemData = tempproducts.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray2.put(itemJSONObject);
        }
        
        // Both arrays are written even when empty, so readers always find both keys.
        localItemObject.put("grouplist", itemJSONArray);
        localItemObject.put("tempproductlist", itemJSONArray2);
        return localItemObject;
    }
}
