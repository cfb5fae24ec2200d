/*
 * Binds the get-user-info endpoint path to a token-and-version request and a USER-bearing
 * response, both made in the constructor.
 */
package com.renvatec.c_usergetuserinfo;

import com.BeeFramework.model.HttpApi;

public class c_usergetuserinfoApi extends HttpApi
{
    public static String apiURI = "/c_user/getuserinfo"; 
    
    public c_usergetuserinfoRequest request;
    public c_usergetuserinfoResponse response;
    
    public c_usergetuserinfoApi()
    {
        super();
        this.request = new c_usergetuserinfoRequest();
        this.response = new c_usergetuserinfoResponse();
    }
}
