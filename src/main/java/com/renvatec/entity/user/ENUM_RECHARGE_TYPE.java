/*
 * Maps the two recharge channels to int codes; here the codes match declaration order, 0 then 1.
 */
package com.renvatec.entity.user;

public enum ENUM_RECHARGE_TYPE
{
	/**
	 * 微信充值
	 */
	PAYMENT_WEIXIN(0),
	/**
	 * 支付宝充值
	 */
	PAYMENT_ALIPAY(1);

	private int	value	= 0;

	private ENUM_RECHARGE_TYPE(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return this.value;
	}
}
