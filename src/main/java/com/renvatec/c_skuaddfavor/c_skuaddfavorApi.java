/*
 * Pairs the endpoint path "/c_sku/addfavor" with a request and a response object, both created
 * together in the constructor.
 */
package com.renvatec.c_skuaddfavor;

import com.BeeFramework.model.HttpApi;

public class c_skuaddfavorApi extends HttpApi {

    public static String apiURI = "/c_sku/addfavor";

    public c_skuaddfavorRequest request;
    public c_skuaddfavorResponse response;

    public c_skuaddfavorApi()
    {
        request = new c_skuaddfavorRequest();
        response = new c_skuaddfavorResponse();
    }
}
