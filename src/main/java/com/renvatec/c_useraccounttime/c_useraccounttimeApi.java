/*
 * Pairs an endpoint path with a request that carries ver, token and pay_day_id and with a
 * status-only response, both built in the constructor.
 */
package com.renvatec.c_useraccounttime;

import com.BeeFramework.model.HttpApi;

public class c_useraccounttimeApi extends HttpApi
{
    public static String apiURI = ""; 
    
    public c_useraccounttimeRequest request;
    public c_useraccounttimeResponse response;
    
    public c_useraccounttimeApi()
    {
        super();
        this.request = new c_useraccounttimeRequest();
        this.response = new c_useraccounttimeResponse();
    }
}
