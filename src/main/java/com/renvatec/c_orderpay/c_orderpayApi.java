/*
 * Pairs the payment endpoint path with a request and a response object, both created by the
 * constructor.
 */
package com.renvatec.c_orderpay;

import com.BeeFramework.model.HttpApi;

public class c_orderpayApi extends HttpApi {
	public static String apiURI = "/c_order/pay";

	public c_orderpayRequest request;

	public c_orderpayResponse response;

	public c_orderpayApi() {
		request=new c_orderpayRequest();
		response=new c_orderpayResponse();
	}
}
