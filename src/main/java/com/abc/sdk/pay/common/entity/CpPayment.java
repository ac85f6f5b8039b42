package com.abc.sdk.pay.common.entity;

import java.io.Serializable;

/**
 * The payment a game asks for: the amount in whole yuan, whether the player may change it
 * (fixedFlag 0) or not, and the game's own extra info, handed on with the order.
 */
public class CpPayment implements Serializable {
    private final int money;
    private final int fixedFlag;
    private final String extraInfo;

    public CpPayment(final int money, final int fixedFlag, final String extraInfo) {
        this.money = money;
        this.fixedFlag = fixedFlag;
        this.extraInfo = extraInfo;
    }

    public int getMoney() {
        return money;
    }

    public int getFixedFlag() {
        return fixedFlag;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
