/*
 * Groups one request and one response instance with the static path for the message count call.
 */
package com.renvatec.c_messagecount;

import com.BeeFramework.model.HttpApi;

public class c_messagecountApi extends HttpApi {
	public static String apiURI = "/c_message/count";
	
	public c_messagecountRequest request = new c_messagecountRequest();
	public c_messagecountResponse response = new c_messagecountResponse();
}
