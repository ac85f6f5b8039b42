package com.abc.sdk.login.views;

/**
 * States of the activation dialog: the code was accepted, refused by the server, or the user
 * cancelled.
 */
public enum ActivateState {
    ACTIVATE_SUCCESS,
    ACTIVATE_FAILED,
    ACTIVATE_CANCEL
}
