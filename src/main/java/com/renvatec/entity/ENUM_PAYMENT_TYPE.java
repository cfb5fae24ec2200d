/*
 * Payment type codes 1 to 3, read through value() and not ordinal(): ACCOUNT_PERIOD has ordinal 0
 * and value 3.
 */
package com.renvatec.entity;

public enum ENUM_PAYMENT_TYPE
{
	ACCOUNT_PERIOD(3), 		
	COD(1), 		
	ONLINE(2), 			
	;
	
	private ENUM_PAYMENT_TYPE(int initValue)
	{
		this.value = initValue;
	}
	
	public int value()
	{
		return this.value;
	}
	private int value = 0;
}
