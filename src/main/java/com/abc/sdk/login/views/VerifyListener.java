package com.abc.sdk.login.views;

/**
 * Told when the user passed the second check of a login.
 */
interface VerifyListener {
    void onVerified();
}
