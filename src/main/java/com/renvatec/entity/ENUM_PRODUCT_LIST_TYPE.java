/*
 * Product list filter codes 0 to 3. NEW is declared first, yet value() returns 2.
 */
package com.renvatec.entity;

public enum ENUM_PRODUCT_LIST_TYPE
{
	NEW(2), 		
	ON_SALE(3), 		
	ALL(0), 		
	HOT(1), 			
	;
	
	private ENUM_PRODUCT_LIST_TYPE(int initValue)
	{
		this.value = initValue;
	}
	
	public int value()
	{
		return this.value;
	}
	private int value = 0;
}
