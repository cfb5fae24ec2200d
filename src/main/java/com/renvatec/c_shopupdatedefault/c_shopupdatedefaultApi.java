/*
 * Pairs the endpoint path "/c_shop/updatedefault" with a request and a response object, both
 * created together in the constructor.
 */
package com.renvatec.c_shopupdatedefault;

import com.BeeFramework.model.HttpApi;

public class c_shopupdatedefaultApi extends HttpApi {

    public static String apiURI = "/c_shop/updatedefault";

    public c_shopupdatedefaultRequest request;
    public c_shopupdatedefaultResponse response;

    public c_shopupdatedefaultApi()
    {
        request = new c_shopupdatedefaultRequest();
        response = new c_shopupdatedefaultResponse();
    }
}
