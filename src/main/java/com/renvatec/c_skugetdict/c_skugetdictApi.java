/*
 * Pairs the static /c_sku/getDict path with a fresh request and response object per instance.
 */
package com.renvatec.c_skugetdict;

import com.BeeFramework.model.HttpApi;

/**商品类型接口*/
public class c_skugetdictApi extends HttpApi {
	public static String apiURI =  "/c_sku/getDict";
	public c_skugetdictRequest request = new c_skugetdictRequest();
	public c_skugetdictResponse response = new c_skugetdictResponse();
}
