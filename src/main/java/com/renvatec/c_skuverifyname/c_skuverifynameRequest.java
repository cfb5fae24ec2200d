package com.renvatec.c_skuverifyname;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks /c_sku/skunameverify whether a product name is already in the catalogue.
 */
public class c_skuverifynameRequest implements Serializable
{
    public String name;

    public String access_token;

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("name", name);
        localItemObject.put("access_token", access_token);
        return localItemObject;
    }
}
