package com.abc.sdk.pay.common.entity;

/**
 * The outcome of a payment handed back to the game: status 0 is paid, with the amount and a text.
 */
public class PayCallbackInfo {
    public int statusCode;
    public double money;
    public String desc;
}
