package com.abc.sdk.common.util;

/**
 * What a verification code is asked for; code is the number the server knows it by.
 */
public enum LoginType {
    MOBILE_LOGIN_TYPE(11);

    public final int code;

    LoginType(final int code) {
        this.code = code;
    }
}
