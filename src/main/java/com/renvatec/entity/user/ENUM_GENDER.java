/*
 * Pairs each gender option with an int code; FEMALE's ordinal 0 differs from its code 2, so use
 * value().
 */
package com.renvatec.entity.user;

public enum ENUM_GENDER
{
	/**
	 * 女
	 */
	FEMALE(2),
	/**
	 * 男
	 */
	MALE(1),
	/**
	 * 性别保密
	 */
	SECRET(0);

	private int	value	= 0;

	private ENUM_GENDER(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return this.value;
	}
}
