/*
 * Reads a favorites reply from JSON into an error code, a count, a message and a list of PRODUCT
 * items, and writes the same shape back. fromJson takes errno and errmsg from the top level and
 * num and list from the nested data object, building one PRODUCT per list element through its own
 * fromJson; toJson does the reverse. The list object is reused across calls and emptied at the
 * start of each parse.
 */
package com.user.protocol;

import com.renvatec.entity.PRODUCT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritiesHttpResponse {

	/**
	 * Private with no getter, so errno is only visible outside through toJson.
	 */
	private int errno;
    public ArrayList<PRODUCT> product_skus = new ArrayList<PRODUCT>();
    public int num;
    public String errmsg;

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null argument leaves every field, list included, as it was.
        if (jsonObject != null) 
        {
            // Cleared first so parsing twice into one instance does not append to the earlier
            // items.
            product_skus.clear();
            errno = jsonObject.optInt("errno");
            // Without a "data" object, as in an error reply, num is 0 and the list stays empty.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null)
            {
                dataObject = new JSONObject();
            }
            num = dataObject.optInt("num");

            JSONArray subItemArray = dataObject.optJSONArray("list");
            if (subItemArray != null) 
            {
                for (int i = 0; i < subItemArray.length(); i++) 
                {
                    // Throws JSONException if an element is not an object, ending the parse with
                    // the items before it already added.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    PRODUCT subItem = new PRODUCT();
                    subItem.fromJson(subItemObject);
                    product_skus.add(subItem);
                }
            }
            // optString gives an empty string when errmsg is absent.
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

        // The same shape that fromJson reads: "data" holds num and the list.
        JSONObject dataObject = new JSONObject();
        dataObject.put("num", num);
        dataObject.put("list", itemJSONArray);
        localItemObject.put("data", dataObject);
        // If errmsg is null, put drops the key, so the output has no errmsg.
        localItemObject.put("errmsg", errmsg);

        return localItemObject;
    }
	
}
