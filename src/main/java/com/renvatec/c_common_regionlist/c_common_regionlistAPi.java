/*
 * Binds the "/c_common/regionlist" path to this package's request, paired with the response class
 * from the c_commonregionlist package.
 */
package com.renvatec.c_common_regionlist;

import com.BeeFramework.model.HttpApi;
import com.renvatec.c_commonregionlist.c_commonregionlistResponse;

public class c_common_regionlistAPi extends HttpApi
{
	public static String apiURI = "/c_common/regionlist";
	public c_common_regionlistRequest request = new c_common_regionlistRequest();
	public c_commonregionlistResponse response = new c_commonregionlistResponse();
}
