package com.abc.sdk.pay.common.entity;

/**
 * The channel an order is paid with: its type and, for card channels, the card's number and
 * password ("" otherwise).
 */
public class PayChannel {
    public final int chargeType;
    public final String cardNum;
    public final String cardPwd;

    public PayChannel(final int chargeType, final String cardNum, final String cardPwd) {
        this.chargeType = chargeType;
        this.cardNum = cardNum;
        this.cardPwd = cardPwd;
    }
}
