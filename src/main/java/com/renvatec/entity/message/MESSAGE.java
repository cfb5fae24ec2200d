/*
 * Represents one message as column-annotated fields and maps it to and from JSON. fromJson reads
 * seven keys with opt getters, so missing numbers become 0 and missing text becomes an empty
 * string. toJson writes the same seven keys back.
 */
package com.renvatec.entity.message;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息单元
 */
@Table(name = "MESSAGE")
public class MESSAGE extends DataBaseModel {
    @Column(name = "action_id")
    public int action_id;
    @Column(name = "content")
    public String content;
    /**
     * The JSON key is "id" but the column is named "MESSAGE_id", so fromJson, toJson and this
     * annotation must be kept in step when either name changes.
     */
    @Column(name = "MESSAGE_id")
    public String id;
    @Column(name = "created_at") //ctime
    public String created_at;
    /**
     * type comes from optInt, so a missing or non-numeric value yields 0.
     */
    @Column(name = "type") 
    public int   type;
    @Column(name = "url")
    public String url;
    /**
     * 订单号字段，字符串型
     */
    @Column(name = "order_sn")
    public String order_sn;
    public MESSAGE() {
    }
    
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            action_id = jsonObject.optInt("action_id");
            // order_sn is read as text, so an order number sent as a string keeps its exact
            // characters.
            order_sn = jsonObject.optString("order_sn");
            content = jsonObject.optString("content");
            id = jsonObject.optString("id");
            created_at = jsonObject.optString("created_at");
            type = jsonObject.optInt("type");
            url = jsonObject.optString("url");
        }
    }
    
    /**
     * A String field that is still null is omitted, since JSONObject.put drops keys with null
     * values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("action_id", action_id);
        localItemObject.put("content", content);
        localItemObject.put("id", id);
        localItemObject.put("created_at", created_at);
        localItemObject.put("type", type);
        localItemObject.put("url", url);
        localItemObject.put("order_sn", order_sn);
        return localItemObject;
    }
}
