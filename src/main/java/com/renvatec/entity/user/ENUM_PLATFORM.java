/*
 * Maps each platform to an int code, with UNKNOWN as 0; ANDROID's code 2 differs from its ordinal
 * 0.
 */
package com.renvatec.entity.user;

public enum ENUM_PLATFORM
{
	/**
	 * 安卓
	 */
	ANDROID(2),
	/**
	 * IOS
	 */
	IOS(1),
	/**
	 * 未知
	 */
	UNKNOWN(0);

	private int	value	= 0;

	private ENUM_PLATFORM(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return this.value;
	}
}
