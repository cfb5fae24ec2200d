/*
 * Pairs a new request and response for the "/user/valid-mobile" path, kept in static apiURI.
 */
package com.renvatec.other;

import com.BeeFramework.model.HttpApi;

public class uservalid_mobileApi extends HttpApi 
{
	 public uservalid_mobileRequest request;
	 public uservalid_mobileResponse response;
	 public static String apiURI = "/user/valid-mobile";
	 public uservalid_mobileApi()
	 {
		 request = new uservalid_mobileRequest();
		 response = new uservalid_mobileResponse();
	 }
}
