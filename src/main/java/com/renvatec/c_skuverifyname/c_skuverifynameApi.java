/*
 * Binds the sku name verification endpoint path to a request and response pair, both created in
 * the constructor.
 */
package com.renvatec.c_skuverifyname;

import com.BeeFramework.model.HttpApi;

public class c_skuverifynameApi extends HttpApi
{
    public static String apiURI = "/c_sku/skunameverify"; 
    
    public c_skuverifynameRequest request;
    public c_skuverifynameResponse response;
    
    public c_skuverifynameApi()
    {
        super();
        this.request = new c_skuverifynameRequest();
        this.response = new c_skuverifynameResponse();
    }
}
