/*
 * Pairs the endpoint path "/c_sku/common" with a request and a response object, both created
 * together in the constructor.
 */
package com.renvatec.c_skucommon;

import com.BeeFramework.model.HttpApi;

public class c_skucommonApi extends HttpApi {

    public static String apiURI = "/c_sku/common";

    public c_skucommonRequest request;
    public c_skucommonResponse response;

    public c_skucommonApi()
    {
        request = new c_skucommonRequest();
        response = new c_skucommonResponse();
    }
}
