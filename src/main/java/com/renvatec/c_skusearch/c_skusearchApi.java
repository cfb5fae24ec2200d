/*
 * Pairs the sku search endpoint path with a request and a response object, both created fresh in
 * the constructor for each instance.
 */
package com.renvatec.c_skusearch;

import com.BeeFramework.model.HttpApi;

public class c_skusearchApi extends HttpApi
{
    public static String apiURI = "/c_sku/search"; 
    
    public c_skusearchRequest request;
    public c_skusearchResponse response;
    
    public c_skusearchApi()
    {
        super();
        this.request = new c_skusearchRequest();
        this.response = new c_skusearchResponse();
    }
}
