/*
 * Binds the status-change request and response models to the /c_user/changesinglestatus path for
 * an HttpApi call.
 */
package com.renvatec.c_usermergin;

import com.BeeFramework.model.HttpApi;

public class c_user_merginApi extends HttpApi
{
	public static String apiURI = "/c_user/changesinglestatus";

	public c_user_merginRequest request = new c_user_merginRequest();
	public c_user_merginResponse response = new c_user_merginResponse();

}
