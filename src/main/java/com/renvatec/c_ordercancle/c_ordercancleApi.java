/*
 * Groups one request and one response instance with the static path of the "/c_order/cancle" call.
 */
package com.renvatec.c_ordercancle;

import com.BeeFramework.model.HttpApi;

public class c_ordercancleApi extends HttpApi {
	public static String apiURI = "/c_order/cancle";
	
	public c_ordercancleRequest request = new c_ordercancleRequest();
	public c_ordercancleResponse response = new c_ordercancleResponse();
}
