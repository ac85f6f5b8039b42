package com.abc.sdk.login.views;

/**
 * Receives each state of the activation dialog, with the message to show for a failure.
 */
public interface ActivateStateListener {
    void onActivateState(ActivateState state, String msg);
}
