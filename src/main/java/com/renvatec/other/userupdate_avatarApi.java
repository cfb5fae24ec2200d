/*
 * Pairs a fresh request and response for the "/user/update-avatar" path, held in the static apiURI
 * field.
 */
package com.renvatec.other;

import com.BeeFramework.model.HttpApi;

public class userupdate_avatarApi extends HttpApi 
{
	 public userupdate_avatarRequest request;
	 public userupdate_avatarResponse response;
	 public static String apiURI = "/user/update-avatar";
	 public userupdate_avatarApi()
	 {
		 request = new userupdate_avatarRequest();
		 response = new userupdate_avatarResponse();
	 }
}
