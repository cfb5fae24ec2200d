/*
 * Pairs the static /c_sku/listfavor path with a fresh FavoritiesHttpRequest and
 * FavoritiesHttpResponse per instance.
 */
package com.renvatec.c_skulistfavor;

import com.BeeFramework.model.HttpApi;

public class FavoritiesHttpApi extends HttpApi {
	public static String apiURI = "/c_sku/listfavor";
	public FavoritiesHttpRequest request = new FavoritiesHttpRequest();
	public FavoritiesHttpResponse response = new FavoritiesHttpResponse();
}
