/*
 * Binds the "/c_common/regionlist" path to a request and response pair created with each instance.
 */
package com.renvatec.c_commonregionlist;

import com.BeeFramework.model.HttpApi;

public class c_commonregionlistApi extends HttpApi
{
	public static String apiURI = "/c_common/regionlist";
		
	public c_commonregionlistRequest request = new c_commonregionlistRequest();
	public c_commonregionlistResponse response = new c_commonregionlistResponse();
	
}
