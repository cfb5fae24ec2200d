/*
 * Pairs the static /c_sku/hotsearch path with a fresh request and response object per instance.
 */
package com.renvatec.c_skuhotsearch;

import com.BeeFramework.model.HttpApi;

/**热词*/
public class c_skuhotsearchApi extends HttpApi {
	public static String apiURI =  "/c_sku/hotsearch";
	public c_skuhotsearchRequest request = new c_skuhotsearchRequest();
	public c_skuhotsearchResponse response = new c_skuhotsearchResponse();
}
