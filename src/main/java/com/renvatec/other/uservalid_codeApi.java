/*
 * Pairs a new request and response for the "/user/valid-code" path, held in static apiURI.
 */
package com.renvatec.other;

import com.BeeFramework.model.HttpApi;

public class uservalid_codeApi extends HttpApi 
{
	 public uservalid_codeRequest request;
	 public uservalid_codeResponse response;
	 public static String apiURI = "/user/valid-code";
	 public uservalid_codeApi()
	 {
		 request = new uservalid_codeRequest();
		 response = new uservalid_codeResponse();
	 }
}
