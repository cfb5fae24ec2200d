/*
 * Binds the request carrying profile fields and its response model to the /c_user/perfect path for
 * an HttpApi call.
 */
package com.renvatec.c_userperfect;

import com.BeeFramework.model.HttpApi;

public class c_userperfectApi extends HttpApi
{
	public static String apiURI = "/c_user/perfect";

	public c_userperfectRequest request = new c_userperfectRequest();
	public c_userperfectResponse response = new c_userperfectResponse();

}
