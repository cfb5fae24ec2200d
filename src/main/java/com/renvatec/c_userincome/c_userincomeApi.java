/*
 * Pairs the income request and response models with the /c_user/income path for one HttpApi call.
 */
package com.renvatec.c_userincome;

import com.BeeFramework.model.HttpApi;

public class c_userincomeApi extends HttpApi
{
	public static String apiURI = "/c_user/income";

	public c_userincomeRequest request = new c_userincomeRequest();
	public c_userincomeResponse response = new c_userincomeResponse();

}
