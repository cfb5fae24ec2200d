/*
 * Pairs the static /c_sku/delfavor path with a fresh request and response object per instance.
 */
package com.renvatec.c_skudelfavor;

import com.BeeFramework.model.HttpApi;

/**取消收藏商品*/
public class c_skudelfavorApi extends HttpApi {
	public static String apiURI =  "/c_sku/delfavor";
	public c_skudelfavorRequest request = new c_skudelfavorRequest();
	public c_skudelfavorResponse response = new c_skudelfavorResponse();
}
