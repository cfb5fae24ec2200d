/*
 * Holds the send-SMS endpoint path in a static field, so one value is shared by every instance,
 * alongside a fresh request and response object per instance.
 */
package com.renvatec.c_usersendsms;

import com.BeeFramework.model.HttpApi;

public class c_usersendsmsApi extends HttpApi
{
	// uri
	public static String apiURI = "/c_user/sendsms";
	
	// request & response
	public c_usersendsmsRequest request = new c_usersendsmsRequest();
	public c_usersendsmsResponse response = new c_usersendsmsResponse();
}
