package com.abc.sdk.common.entity;

import android.content.Context;

/**
 * The account's real-name state from the login answer: whether it is verified already and how
 * verification is asked for.
 */
public class RealNameSwitch {
    private final boolean verified;
    private final RealNameMode mode;

    public RealNameSwitch(final boolean verified, final RealNameMode mode) {
        this.verified = verified;
        this.mode = mode;
    }

    public boolean isVerified(final Context context) {
        return verified;
    }

    public RealNameMode getMode() {
        return mode;
    }
}
