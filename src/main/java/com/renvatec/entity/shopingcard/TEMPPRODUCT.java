/*
 * A temporary cart product with id, name, category, sub-category and unit. All of these are kept
 * as strings and copied one-to-one between the fields and the same-named JSON keys.
 */
package com.renvatec.entity.shopingcard;

import com.external.activeandroid.DataBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TEMPPRODUCT extends DataBaseModel{
    /*  "id": "4",
        "productname": "可口可乐",
        "category_id": "1",
        "sub_category_id": "1",
        "unit_id": "3"*/
    public  String id;
    public  String productname;
    public  String category_id;
    public  String sub_category_id;
    public  String unit_id;
    
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            productname = jsonObject.optString("productname");
            category_id = jsonObject.optString("category_id");
            sub_category_id = jsonObject.optString("sub_category_id");
            unit_id =jsonObject.optString("unit_id");
        }
    }

    /**
     * A field that is still null is left out, since JSONObject.put removes the key for a null
     * value.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("id", id); 
        localItemObject.put("productname", productname);
        localItemObject.put("category_id", category_id);
        localItemObject.put("sub_category_id", sub_category_id);
        localItemObject.put("unit_id", unit_id);
        return localItemObject;
    }
}
