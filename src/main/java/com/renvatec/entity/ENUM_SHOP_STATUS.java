/*
 * Shop approval states with codes 0 to 2. REJECTED has ordinal 0 but value() 2.
 */
package com.renvatec.entity;

public enum ENUM_SHOP_STATUS
{	
	REJECTED(2), 			
	APPROVING(0), 		
	APPROVED(1), 			
	;
	
	private ENUM_SHOP_STATUS(int initValue)
	{
		this.value = initValue;
	}
	
	public int value()
	{
		return this.value;
	}
	private int value = 0;
}
