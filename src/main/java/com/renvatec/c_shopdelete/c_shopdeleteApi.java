/*
 * Binds the shop deletion endpoint path to a request and response pair created with each instance.
 */
package com.renvatec.c_shopdelete;

import com.BeeFramework.model.HttpApi;

public class c_shopdeleteApi extends HttpApi
{
	public static String apiURI = "/c_shop/delete";
	public c_shopdeleteRequest request = new c_shopdeleteRequest();
	public c_shopdeleteResponse response = new c_shopdeleteResponse();
}
