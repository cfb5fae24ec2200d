package com.user.protocol;

import com.renvatec.entity.PRODUCT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritiesHttpResponse {

	private int errno;
    public ArrayList<PRODUCT> product_skus = new ArrayList<PRODUCT>();
    public int num;
    public String errmsg;

    /**
     * A null argument leaves every field as it was.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject != null) 
        {
            // Cleared first so that repeated calls do not accumulate items.
            product_skus.clear();
            errno = jsonObject.optInt("errno");
            // Requires "data" to be a JSON object. If it is absent or of another type,
            // optJSONObject returns null and this line throws NullPointerException.
            num = jsonObject.optJSONObject("data").optInt("num");

            JSONArray subItemArray = jsonObject.optJSONObject("data").optJSONArray("list");
            if (subItemArray != null) 
            {
                for (int i = 0; i < subItemArray.length(); i++) 
                {
                    // getJSONObject throws JSONException if an element is not an object.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    PRODUCT subItem = new PRODUCT();
                    subItem.fromJson(subItemObject);
                    product_skus.add(subItem);
                }
            }
            // optString yields "" when "errmsg" is missing.
            errmsg=jsonObject.optString("errmsg");

        }
    }
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();

        localItemObject.put("errno", errno);

        JSONArray itemJSONArray = new JSONArray();

        for (int i = 0; i < product_skus.size(); i++) 
        {
            PRODUCT itemData = product_skus.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }

        localItemObject.put("data", itemJSONArray);
        localItemObject.put("errmsg", errmsg);

        return localItemObject;
    }
	
}
