/*
 * Binds the "/c_category/top" path to a request and response pair created with each instance.
 */
package com.renvatec.c_categorytop;

import com.BeeFramework.model.HttpApi;

public class c_categorytopApi extends HttpApi
{
	public static String apiURI = "/c_category/top";
		
	public c_categorytopRequest request = new c_categorytopRequest();
	public c_categorytopResponse response = new c_categorytopResponse();
	
}
