package com.abc.sdk.pay.sms.entity;

import org.json.JSONObject;

/**
 * An SMS pay channel as the billing server lists it.
 */
public class SmsChannel {
    public final String name;

    public SmsChannel(final JSONObject json) {
        name = json.optString("name");
    }
}
