/*
 * Pairs the order-creation endpoint path with a request and a response object, both created by the
 * constructor.
 */
package com.renvatec.c_ordercreate;

import com.BeeFramework.model.HttpApi;

public class c_ordercreateApi extends HttpApi {
	public static String apiURI = "/c_order/create";

	public c_ordercreateRequest request;

	public c_ordercreateResponse response;

	public c_ordercreateApi() {
		request = new c_ordercreateRequest();
		response = new c_ordercreateResponse();
	}
}
