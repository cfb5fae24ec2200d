/*
 * Pairs the static /c_sku/list path with a fresh request and response object per instance.
 */
package com.renvatec.c_skulist;

import com.BeeFramework.model.HttpApi;

/**获取商品列表*/
public class c_skulistApi extends HttpApi {
	public static String apiURI =  "/c_sku/list";
	public c_skulistRequest request = new c_skulistRequest();
	public c_skulistResponse response = new c_skulistResponse();
}
