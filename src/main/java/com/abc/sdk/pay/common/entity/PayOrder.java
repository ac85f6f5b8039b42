package com.abc.sdk.pay.common.entity;

/**
 * One payment attempt: the amount, the amount left after the coupon, the coupon used ("" for
 * none), and what the billing server answered (its order id and whether it is paid).
 */
public class PayOrder {
    public final int money;
    public final int payMoney;
    public final String couponId;
    public String orderId = "";
    public boolean paid;

    public PayOrder(final int money, final int payMoney, final String couponId) {
        this.money = money;
        this.payMoney = payMoney;
        this.couponId = couponId;
    }
}
