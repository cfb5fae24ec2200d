/*
 * Pairs the order SKU-list endpoint path with request and response types taken from the
 * c_orderskulist package, both created by the constructor.
 */
package com.renvatec.c_orderproductlist;

import com.BeeFramework.model.HttpApi;
import com.renvatec.c_orderskulist.c_orderSkulistRequest;
import com.renvatec.c_orderskulist.c_orderSkulistResponse;

public class c_orderProductsListApi extends HttpApi {

	public static String apiURI = "/c_order/orderskulist";

	public c_orderSkulistRequest request;

	public c_orderSkulistResponse response;

	public c_orderProductsListApi() {
		request = new c_orderSkulistRequest();
		response = new c_orderSkulistResponse();
	}
}
