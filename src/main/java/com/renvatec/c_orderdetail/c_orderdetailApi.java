/*
 * Pairs the order-detail endpoint path with a request and a response object, both created by the
 * constructor.
 */
package com.renvatec.c_orderdetail;

import com.BeeFramework.model.HttpApi;

public class c_orderdetailApi extends HttpApi {
	public static String apiURI = "/c_order/detail";

	public c_orderdetailRequest request;

	public c_orderdetailResponse response;

	public c_orderdetailApi() {
		request=new c_orderdetailRequest();
		response=new c_orderdetailResponse();
	}
}
