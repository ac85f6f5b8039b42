package com.abc.sdk.login.logic;

import com.abc.sdk.LoginResult;

/**
 * Receives the answer of a sign-in request, and is also the game's login callback. requestCode is
 * the one the game started login with; activateFlag is 1 when the account must be activated
 * first; needVerify asks for a second check before the login counts.
 */
public interface LoginCallback {
    void call(LoginResult result, int requestCode, boolean success, String message, int activateFlag,
            boolean needVerify);
}
