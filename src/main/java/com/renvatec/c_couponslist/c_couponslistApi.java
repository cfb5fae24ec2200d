/*
 * Holds one request and one response instance for the coupon list call, alongside its static path.
 */
package com.renvatec.c_couponslist;

import com.BeeFramework.model.HttpApi;

public class c_couponslistApi extends HttpApi {
	public static String apiURI = "/c_coupon/list";
	
	public c_couponslistRequest request = new c_couponslistRequest();
	public c_couponslistResponse response = new c_couponslistResponse();
}
