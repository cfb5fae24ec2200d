/*
 * Binds the "/c_category/sub" path to a request and response pair created with each instance.
 */
package com.renvatec.c_categorysub;

import com.BeeFramework.model.HttpApi;

public class c_categorysubApi extends HttpApi
{
	public static String apiURI = "/c_category/sub";
		
	public c_categorysubRequest request = new c_categorysubRequest();
	public c_categorysubResponse response = new c_categorysubResponse();
	
}
