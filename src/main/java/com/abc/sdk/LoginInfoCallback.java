package com.abc.sdk;

/**
 * Receives the sign-in server's login info: on success its notice title and text (amount), else
 * the error message.
 */
public interface LoginInfoCallback {
    void onLoginInfo(boolean success, String errorMessage, String notices, String amount);
}
