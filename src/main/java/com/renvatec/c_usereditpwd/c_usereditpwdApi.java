/*
 * Binds the edit-password endpoint path to a password request and a status-only response, both
 * built once in the constructor.
 */
package com.renvatec.c_usereditpwd;

import com.BeeFramework.model.HttpApi;

public class c_usereditpwdApi extends HttpApi
{
    public static String apiURI = "/c_user/editpwd"; 
    
    public c_usereditpwdRequest request;
    public c_usereditpwdResponse response;
    
    public c_usereditpwdApi()
    {
        super();
        this.request = new c_usereditpwdRequest();
        this.response = new c_usereditpwdResponse();
    }
}
