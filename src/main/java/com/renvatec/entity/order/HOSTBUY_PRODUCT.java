/*
 * One product line in a purchase: quantity, SKU, category ids, price, unit and a user remark,
 * converted to and from JSON. HOSTBUY_PRODUCTGROUP calls fromJson and toJson on each of its
 * elements.
 */
package com.renvatec.entity.order;

import com.external.activeandroid.DataBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HOSTBUY_PRODUCT extends DataBaseModel {
    public  int buy_number; //购买数量
    public String sku_id;//唯一标识
    public String sub_category_id;
    public String category_id; 
    /**
     * isSearch is stored under the JSON key "sku_search" in both directions, so the field name and
     * the key differ.
     */
    public boolean isSearch;//是否搜索商品
    public String sku_name;
    /**
     * unit_price is kept as text, so a price like "3.50" keeps its formatting and callers must
     * parse it.
     */
    public String unit_price;//价格
    public String unit_id;
    public String user_remark;//备注
    
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // A missing buy_number gives 0.
            buy_number = jsonObject.optInt("buy_number");
            sku_id = jsonObject.optString("sku_id");
            sku_name = jsonObject.optString("sku_name");
            unit_price = jsonObject.optString("unit_price");
            unit_id = jsonObject.optString("unit_id");
            user_remark= jsonObject.optString("user_remark");
            // optBoolean returns false when the key is missing and also accepts the strings "true"
            // and "false".
            isSearch = jsonObject.optBoolean("sku_search");
            category_id = jsonObject.optString("category_id");
            sub_category_id = jsonObject.optString("sub_category_id");
        }
    }

    /**
     * Null String fields are left out of the result, because JSONObject.put removes the key for a
     * null value.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("buy_number", buy_number); 
        localItemObject.put("sku_id", sku_id);
        localItemObject.put("category_id", category_id);
        localItemObject.put("sub_category_id", sub_category_id);
        localItemObject.put("sku_search", isSearch);
        localItemObject.put("sku_name", sku_name);
        localItemObject.put("unit_price", unit_price);
        localItemObject.put("unit_id", unit_id);
        localItemObject.put("user_remark", user_remark);
        return localItemObject;
    }
}
