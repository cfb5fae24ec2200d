package com.renvatec.entity.message;

/**
 * 消息类型
 */
public enum ENUM_MESSAGE_TYPE {
    /**
     * Declaration order differs from value(), so ordinal() cannot stand in for it: LINK has
     * ordinal 3 but value 2.
     */
    FORWARD_ACCOUNT(7), // 转账
    ACCOUNT_PERIOD(6), // 账户信息
    RECHARGE(5), // 充值记录
    LINK(2), // 链接
    TEXT(1), // 消息
    UNKNOWN(0), // 默认
    ORDER(3), // 订单
    PRODUCT(4); // 产品信息
    
    private int value = 0;
    
    private ENUM_MESSAGE_TYPE(int value) {
        this.value = value;

    }
    
    public int value() {

        return this.value;

    }
}
