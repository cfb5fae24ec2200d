/*
 * Binds the "/c_city/activitylist" path to a request and response pair created with each instance.
 */
package com.renvatec.c_cityactivitylist;

import com.BeeFramework.model.HttpApi;

public class c_cityactivitylistApi extends HttpApi
{
	public static String apiURI = "/c_city/activitylist";
		
	public c_cityactivitylistRequest request = new c_cityactivitylistRequest();
	public c_cityactivitylistResponse response = new c_cityactivitylistResponse();
	
}
