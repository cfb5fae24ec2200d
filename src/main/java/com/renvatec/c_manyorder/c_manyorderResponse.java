/*
 * Parses the reply into errno, errmsg, a count and a list of PRODUCT items; the count and the list
 * sit inside a nested "data" object. toJson writes the same shape back out. fromJson empties the
 * list first, so reusing one response object across calls does not pile up items from earlier
 * replies.
 */
package com.renvatec.c_manyorder;

import com.renvatec.entity.PRODUCT;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_manyorderResponse implements Serializable {

	public int errno;
	
	public int num;
	
	public ArrayList<PRODUCT> product_skus = new ArrayList<PRODUCT>();
	
	public String errmsg;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// After this clear, a reply without data leaves the list empty, while num keeps whatever
		// value it had before.
		product_skus.clear();
		errno = jsonObject.optInt("errno");
		
		// error responses may come without a "data" object
		JSONObject dataObject = jsonObject.optJSONObject("data");
		if (dataObject != null) {
			num = dataObject.optInt("num");
			
			JSONArray subItemArray = dataObject.optJSONArray("list");
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					// getJSONObject throws JSONException if an entry is not an object, which ends
					// the parse with the earlier items already added.
					JSONObject subItemObject = subItemArray.getJSONObject(i);
					PRODUCT subItem = new PRODUCT();
					subItem.fromJson(subItemObject);
					product_skus.add(subItem);
				}
			}
		}
		errmsg = jsonObject.optString("errmsg");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("errno", errno);
		
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < product_skus.size(); i++) {
			PRODUCT itemData = product_skus.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		// Written as fromJson reads them: num and the products' list under "data".
		JSONObject dataObject = new JSONObject();
		dataObject.put("num", num);
		dataObject.put("list", itemJSONArray);
		localItemObject.put("data", dataObject);
		localItemObject.put("errmsg", errmsg);
		
		return localItemObject;
	}
}
