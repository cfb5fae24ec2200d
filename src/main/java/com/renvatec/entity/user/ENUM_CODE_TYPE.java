/*
 * Pairs each code type with a fixed int, 1 or 2, which value() returns.
 */
package com.renvatec.entity.user;

public enum ENUM_CODE_TYPE
{
	/**
	 * 注册
	 */
	SIGNUP(1),
	/**
	 * 忘记密码
	 */
	FORGET_PASSWORD(2);

	private int	value	= 0;

	private ENUM_CODE_TYPE(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return this.value;
	}
}
