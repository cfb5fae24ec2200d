/*
 * Pairs the cart item verification endpoint path with one request and one response object, both
 * created with each instance.
 */
package com.renvatec.c_shopcarcheck;

import com.BeeFramework.model.HttpApi;

public class c_shopcarcheckApi extends HttpApi
{
	public static String apiURI = "/c_sku/shopskuverify";
	public c_shopcarcheckRequest request = new c_shopcarcheckRequest();
	public c_shopcarcheckResponse response = new c_shopcarcheckResponse();
}
