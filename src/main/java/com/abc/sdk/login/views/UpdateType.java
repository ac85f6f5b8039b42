package com.abc.sdk.login.views;

/**
 * Kinds of password change; the code is sent to the server as updateType.
 */
public enum UpdateType {
    /** Change with the old password. */
    UPDATE_TYPE_COMMON(1);

    public final int code;

    UpdateType(final int code) {
        this.code = code;
    }
}
