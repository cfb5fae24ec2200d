/*
 * Pairs the endpoint path "/c_shop/list" with a request and a response object, both created
 * together in the constructor.
 */
package com.renvatec.c_shoplist;

import com.BeeFramework.model.HttpApi;

public class c_shoplistApi extends HttpApi {

    public static String apiURI = "/c_shop/list";

    public c_shoplistRequest request;
    public c_shoplistResponse response;

    public c_shoplistApi()
    {
        request = new c_shoplistRequest();
        response = new c_shoplistResponse();
    }
}
