package com.abc.sdk.pay.common.entity;

import org.json.JSONObject;

/**
 * One denomination of an operator channel, in yuan.
 */
public class PayOption {
    public final double amount;

    public PayOption(final JSONObject json) {
        amount = json.optDouble("amount");
    }
}
