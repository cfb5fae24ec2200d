/*
 * Maps each member group to an int code; NORMAL is 0 though declared last, so use value(), not
 * ordinal().
 */
package com.renvatec.entity.user;

public enum ENUM_GROUP
{
	/**
	 * 员工
	 */
	CITY_STAFF(1),
	/**
	 * 督导
	 */
	SUPERVISOR(2),
	/**
	 * 普通会员
	 */
	NORMAL(0);

	private int	value	= 0;

	private ENUM_GROUP(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return this.value;
	}
}
