/*
 * Binds the registration request and response models to the /c_user/reg path for an HttpApi call.
 */
package com.renvatec.c_userreg;

import com.BeeFramework.model.HttpApi;

public class c_userregApi extends HttpApi
{
	public static String apiURI = "/c_user/reg";

	public c_userregRequest request = new c_userregRequest();
	public c_userregResponse response = new c_userregResponse();

}
