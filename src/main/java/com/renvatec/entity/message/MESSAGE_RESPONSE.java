/*
 * Holds one page of messages: fromJson turns each element of the messages array into a MESSAGE and
 * appends it, and toJson writes the list back under the same key.
 */
package com.renvatec.entity.message;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of /c_message/list: one page of messages.
 */
@Table(name = "MESSAGE_RESPONSE")
public class MESSAGE_RESPONSE extends DataBaseModel {
    public ArrayList<MESSAGE> messages = new ArrayList<MESSAGE>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        // Messages are appended, so an object parsed twice keeps the messages of the earlier
        // parse; a missing array adds nothing.
        JSONArray subItemArray = jsonObject.optJSONArray("messages");
        if (subItemArray != null) {
            for (int i = 0; i < subItemArray.length(); i++) {
                // A non-object element makes getJSONObject throw, leaving the messages parsed
                // before it in the list.
                JSONObject subItemObject = subItemArray.getJSONObject(i);
                MESSAGE subItem = new MESSAGE();
                subItem.fromJson(subItemObject);
                messages.add(subItem);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            itemJSONArray.put(messages.get(i).toJson());
        }
        localItemObject.put("messages", itemJSONArray);
        return localItemObject;
    }
}
