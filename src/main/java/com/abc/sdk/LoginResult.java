package com.abc.sdk;

import com.abc.sdk.common.entity.RealNameSwitch;

/**
 * A successful login as the game gets it: the account name and the session token the sign-in
 * server gave, and the account's real-name state from the same answer.
 */
public class LoginResult {
    public final String userName;
    public final String token;
    public final RealNameSwitch realNameSwitch;

    public LoginResult(final String userName, final String token, final RealNameSwitch realNameSwitch) {
        this.userName = userName;
        this.token = token;
        this.realNameSwitch = realNameSwitch;
    }
}
