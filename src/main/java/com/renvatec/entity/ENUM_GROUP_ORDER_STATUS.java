/*
 * Names group order states with numeric codes. The constants are declared out of code order, so
 * GS_REJECTED has ordinal 0 but value() 4.
 */
package com.renvatec.entity;

public enum ENUM_GROUP_ORDER_STATUS
{
	GS_REJECTED(4), 		
	GS_CONFIRM(1), 		
	GS_SYSTEM_RECEIVED(5), 		
	GS_SHIPPED(2), 		
	GS_CREATED(0), 		
	GS_RECEIVED(3), 		
	GS_CANCLE(6), 		
	GS_RECEIVERMONEY(7), 			
	;
	
	private ENUM_GROUP_ORDER_STATUS(int initValue)
	{
		this.value = initValue;
	}
	
	public int value()
	{
		return this.value;
	}
	private int value = 0;
}
