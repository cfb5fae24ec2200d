/*
 * Binds the delete-history endpoint path to the clear request and response types, creating one of
 * each when the object is constructed.
 */
package com.renvatec.c_skusearch;

import com.BeeFramework.model.HttpApi;

public class c_skusearchHistoaryClear extends HttpApi
{
    public static String apiURI = "/c_sku/delhissearch"; 
    
    public c_skusearchClearRequest request;
    public c_skusearchClearResponse response;
    
    public c_skusearchHistoaryClear()
    {
        super();
        this.request = new c_skusearchClearRequest();
        this.response = new c_skusearchClearResponse();
    }
}
