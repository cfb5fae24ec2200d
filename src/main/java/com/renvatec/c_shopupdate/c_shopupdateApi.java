/*
 * Pairs the endpoint path "/c_shop/update" with a request and a response object, both created
 * together in the constructor.
 */
package com.renvatec.c_shopupdate;

import com.BeeFramework.model.HttpApi;

public class c_shopupdateApi extends HttpApi {

    public static String apiURI = "/c_shop/update";

    public c_shopupdateRequest request;
    public c_shopupdateResponse response;

    public c_shopupdateApi()
    {
        request = new c_shopupdateRequest();
        response = new c_shopupdateResponse();
    }
}
