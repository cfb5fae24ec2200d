/*
 * Bundles the favorites-list path with one request and one response object on top of HttpApi.
 */
package com.user.protocol;

import com.BeeFramework.model.HttpApi;

public class FavoritiesHttpApi extends HttpApi {

	public static String apiURI = "/c_sku/listfavor";
	
	// 请求参数
	public FavoritiesHttpRequest request; 
	
	// 返回参数
	public FavoritiesHttpResponse response; 
	
	/**
	 * Both fields are created here, so neither starts null.
	 */
	public FavoritiesHttpApi()
	{
		request = new FavoritiesHttpRequest();
		response = new FavoritiesHttpResponse();
	}
		
}
