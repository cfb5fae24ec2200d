/*
 * Pairs the order-list endpoint path with a request and a response object, both created by the
 * constructor.
 */
package com.renvatec.c_orderlist;

import com.BeeFramework.model.HttpApi;

public class c_orderlistApi extends HttpApi {
	public static String apiURI = "/c_order/list";

	public c_orderlistRequest request;

	public c_orderlistResponse response;

	public c_orderlistApi() {
		request = new c_orderlistRequest();
		response = new c_orderlistResponse();
	}
}
