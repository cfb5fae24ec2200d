/*
 * Binds the login request and response models to the /c_user/login path for one HttpApi call.
 */
package com.renvatec.c_userlogin;

import com.BeeFramework.model.HttpApi;

public class c_userloginApi extends HttpApi
{
	public static String apiURI = "/c_user/login";

	public c_userloginRequest request = new c_userloginRequest();
	public c_userloginResponse response = new c_userloginResponse();

}
