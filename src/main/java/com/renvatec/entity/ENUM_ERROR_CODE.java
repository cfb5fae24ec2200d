/*
 * Maps error names to numeric codes. value() returns the code, which differs from ordinal();
 * UNKNOWN_ERROR, for example, has ordinal 2 and value 1.
 */
package com.renvatec.entity;

public enum ENUM_ERROR_CODE
{
	OK(0), 		
	SESSION_EXPIRED(2), 		
	UNKNOWN_ERROR(1), 			
	;
	
	private ENUM_ERROR_CODE(int initValue)
	{
		this.value = initValue;
	}
	
	public int value()
	{
		return this.value;
	}
	private int value = 0;
}
