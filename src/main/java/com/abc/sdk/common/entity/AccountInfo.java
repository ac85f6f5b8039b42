package com.abc.sdk.common.entity;

/**
 * An account's name and password, as quick login created them.
 */
public class AccountInfo {
    public String userName;
    public String password;

    public AccountInfo(final String userName, final String password) {
        this.userName = userName;
        this.password = password;
    }
}
