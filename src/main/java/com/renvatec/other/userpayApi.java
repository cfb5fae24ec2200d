/*
 * Bundles a request and a response object, both created empty by the constructor, for the
 * "/user/pay" path.
 */
package com.renvatec.other;

import com.BeeFramework.model.HttpApi;

public class userpayApi extends HttpApi 
{
	 public userpayRequest request;
	 public userpayResponse response;
	 public static String apiURI = "/user/pay";
	 public userpayApi()
	 {
		 request = new userpayRequest();
		 response = new userpayResponse();
	 }
}
