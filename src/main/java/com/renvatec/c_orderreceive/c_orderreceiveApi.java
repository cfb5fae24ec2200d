/*
 * Pairs the order-receive endpoint path with a request and a response object, both created by the
 * constructor.
 */
package com.renvatec.c_orderreceive;

import com.BeeFramework.model.HttpApi;

public class c_orderreceiveApi extends HttpApi {
	public static String apiURI = "/c_order/receive";

	public c_orderreceiveRequest request;

	public c_orderreceiveResponse response;

	public c_orderreceiveApi() {
		request=new c_orderreceiveRequest();
		response=new c_orderreceiveResponse();
	}
}
