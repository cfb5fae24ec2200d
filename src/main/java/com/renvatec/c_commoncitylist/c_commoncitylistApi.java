/*
 * Binds the "/c_common/citylist" path to a request and response pair created with each instance.
 */
package com.renvatec.c_commoncitylist;

import com.BeeFramework.model.HttpApi;

public class c_commoncitylistApi extends HttpApi
{
	public static String apiURI = "/c_common/citylist";
		
	public c_commoncitylistRequest request = new c_commoncitylistRequest();
	public c_commoncitylistResponse response = new c_commoncitylistResponse();
	
}
