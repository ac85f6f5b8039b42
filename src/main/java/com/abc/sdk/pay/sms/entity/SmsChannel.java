package com.abc.sdk.pay.sms.entity;

/**
 * An SMS pay channel. The pay pages keep PayActivity's list of them but read nothing from it.
 */
public class SmsChannel {
}
