/*
 * Pairs a new request and response for the "/product-category/list" path; here apiURI is an
 * instance field, so it is read through an object.
 */
package com.renvatec.product_categorylist;

import com.BeeFramework.model.HttpApi;

public class product_categorylistApi extends HttpApi 
{
	 public product_categorylistRequest request;
	 public product_categorylistResponse response;
	 public String apiURI = "/product-category/list";
	 public product_categorylistApi()
	 {
		 request = new product_categorylistRequest();
		 response = new product_categorylistResponse();
	 }
}
