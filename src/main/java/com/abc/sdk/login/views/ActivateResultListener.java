package com.abc.sdk.login.views;

/**
 * Receives the outcome of a verification dialog; dialogType is the request code the result goes
 * back with.
 */
public interface ActivateResultListener {
    void onActivateResult(boolean hasActivated, int dialogType);
}
