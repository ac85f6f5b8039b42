package com.abc.sdk.login.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the account that last logged in, for the account centre.
 */
public class AccountManager {
    private final SharedPreferences prefs;

    private AccountManager(final Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("abc_account", Context.MODE_PRIVATE);
    }

    /** A manager over the saved account of the context's application. */
    public static AccountManager getInstance(final Context context) {
        return new AccountManager(context);
    }

    public void saveLoginUser(final String userName) {
        prefs.edit().putString("user_name", userName).apply();
    }

    public String getLoginUser() {
        return prefs.getString("user_name", "");
    }
}
