/*
 * Groups one request and one response instance with the static path for the message list call.
 */
package com.renvatec.c_messagelist;

import com.BeeFramework.model.HttpApi;

public class c_messagelistApi extends HttpApi {
	public static String apiURI = "/c_message/list";
	
	public c_messagelistRequest request = new c_messagelistRequest();
	public c_messagelistResponse response = new c_messagelistResponse();
}
