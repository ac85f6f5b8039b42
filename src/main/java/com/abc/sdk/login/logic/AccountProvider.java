package com.abc.sdk.login.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.abc.sdk.common.entity.AccountInfo;

/**
 * Keeps the account quick login created, so its name and password can be shown to the user.
 */
public class AccountProvider {
    private static SharedPreferences prefs(final Context context) {
        return context.getSharedPreferences("abc_quick_account", Context.MODE_PRIVATE);
    }

    static void saveQuickAccount(final Context context, final String userName, final String password) {
        prefs(context).edit().putString("user_name", userName).putString("password", password).apply();
    }

    public static AccountInfo getQuickAccount(final Context context) {
        return new AccountInfo(prefs(context).getString("user_name", ""), prefs(context).getString("password", ""));
    }
}
