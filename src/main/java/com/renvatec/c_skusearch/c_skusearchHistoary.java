/*
 * Binds the search-history endpoint path to a history request and response pair, both built once
 * per instance in the constructor.
 */
package com.renvatec.c_skusearch;

import com.BeeFramework.model.HttpApi;

public class c_skusearchHistoary extends HttpApi
{
    public static String apiURI = "/c_sku/hissearch"; 
    
    public c_skusearch_histoaryRequest request;
    public c_skusearch_histoaryResponse response;
    
    public c_skusearchHistoary()
    {
        super();
        this.request = new c_skusearch_histoaryRequest();
        this.response = new c_skusearch_histoaryResponse();
    }
}
