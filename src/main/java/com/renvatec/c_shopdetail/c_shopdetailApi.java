/*
 * Binds the shop detail endpoint path to a request and response pair created with each instance.
 */
package com.renvatec.c_shopdetail;

import com.BeeFramework.model.HttpApi;

public class c_shopdetailApi extends HttpApi
{
	public static String apiURI = "/c_shop/detail";
	public c_shopdetailRequest request = new c_shopdetailRequest();
	public c_shopdetailResponse response = new c_shopdetailResponse();
}
