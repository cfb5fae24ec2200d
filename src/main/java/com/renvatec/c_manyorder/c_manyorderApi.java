/*
 * Groups one request and one response instance with the static endpoint path used for this call.
 */
package com.renvatec.c_manyorder;

import com.BeeFramework.model.HttpApi;

public class c_manyorderApi extends HttpApi {
	public static String apiURI = "/c_sku/common";
	
	public c_manyorderRequest request = new c_manyorderRequest();
	public c_manyorderResponse response = new c_manyorderResponse();
}
