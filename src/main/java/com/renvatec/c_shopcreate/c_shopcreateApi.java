/*
 * Binds the shop creation endpoint path to a request and response pair created with each instance.
 */
package com.renvatec.c_shopcreate;

import com.BeeFramework.model.HttpApi;

public class c_shopcreateApi extends HttpApi
{
	public static String apiURI = "/c_shop/create";
	public c_shopcreateRequest request = new c_shopcreateRequest();
	public c_shopcreateResponse response = new c_shopcreateResponse();
}
