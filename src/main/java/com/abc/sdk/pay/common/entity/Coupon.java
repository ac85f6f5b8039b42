/*
 * Holds one coupon parsed from the billing server's JSON. Each field is read with opt methods, so
 * a missing key gives "" or 0 instead of throwing. No field changes after construction.
 */
package com.abc.sdk.pay.common.entity;

import org.json.JSONObject;

/**
 * A coupon of the player's, as the billing server lists it: whole yuan off a payment.
 */
public class Coupon {
    private final String id;
    private final String name;
    private final int amount;
    private final String beginTime;
    private final String endTime;

    public Coupon(final JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        amount = json.optInt("amount");
        // The begin and end times are kept as the raw strings and are not parsed.
        beginTime = json.optString("begin_time");
        endTime = json.optString("end_time");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public String getBegin_time() {
        return beginTime;
    }

    public String getEnd_time() {
        return endTime;
    }
}
