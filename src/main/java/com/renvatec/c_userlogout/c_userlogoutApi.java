/*
 * Binds the logout request and response models to the /c_user/logout path for an HttpApi call.
 */
package com.renvatec.c_userlogout;

import com.BeeFramework.model.HttpApi;

public class c_userlogoutApi extends HttpApi
{
	public static String apiURI = "/c_user/logout";

	public c_userlogoutRequest request = new c_userlogoutRequest();
	public c_userlogoutResponse response = new c_userlogoutResponse();

}
