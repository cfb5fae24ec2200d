/*
 * Pairs the static /c_sku/listfavor path with a fresh request and response object per instance.
 */
package com.renvatec.c_skulistfavor;

import com.BeeFramework.model.HttpApi;

/**收藏商品列表*/
public class c_skulistfavorApi extends HttpApi {
	public static String apiURI =  "/c_sku/listfavor";
	public c_skulistfavorRequest request = new c_skulistfavorRequest();
	public c_skulistfavorResponse response = new c_skulistfavorResponse();
}
