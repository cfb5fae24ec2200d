/*
 * Order state codes read through value(). OS_ALL carries -1, outside the codes 0 through 4 used by
 * the other states.
 */
package com.renvatec.entity;

public enum ENUM_ORDER_STATUS
{
	OS_PROCRESSING(1), 		
	OS_ALL(-1), 		
	OS_CANCEL(3), 		
	OS_CREATED(0), 		
	OS_RECEIVED(2), 		
	OS_KFCANCEL(4), 		
	;
	
	private ENUM_ORDER_STATUS(int initValue)
	{
		this.value = initValue;
	}
	
	public int value()
	{
		return this.value;
	}
	private int value = 0;
}
