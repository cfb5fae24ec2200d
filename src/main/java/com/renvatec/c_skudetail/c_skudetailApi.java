/*
 * Pairs the static /c_sku/detail path with a fresh request and response object per instance.
 */
package com.renvatec.c_skudetail;

import com.BeeFramework.model.HttpApi;

/**获取商品详情*/
public class c_skudetailApi extends HttpApi {
	public static String apiURI =  "/c_sku/detail";
	public c_skudetailRequest request = new c_skudetailRequest();
	public c_skudetailResponse response = new c_skudetailResponse();
}
