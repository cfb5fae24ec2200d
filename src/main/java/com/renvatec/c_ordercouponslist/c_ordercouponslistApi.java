/*
 * Groups one request and one response instance with the static path of the "/c_coupon/couponlist"
 * call.
 */
package com.renvatec.c_ordercouponslist;

import com.BeeFramework.model.HttpApi;

public class c_ordercouponslistApi extends HttpApi {
	public static String apiURI = "/c_coupon/couponlist";
	
	public c_ordercouponslistRequest request = new c_ordercouponslistRequest();
	public c_ordercouponslistResponse response = new c_ordercouponslistResponse();
}
