/*
 * Checks typed user names, passwords, phone numbers and SMS codes against fixed patterns. Each
 * public check passes its pattern and two message keys to check, which returns the empty-field
 * message, the bad-format message or VALID; callers compare the result with VALID by equals.
 */
package com.abc.sdk.login.logic;

import android.content.Context;

import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.utils.ResUtil;

/**
 * Checks what the user typed. Each check returns VALID, or the message to show.
 */
public class InputValidator {
    public static final String VALID = "";

    private static String check(final String text, final String pattern, final Context context,
            final String emptyMessage, final String badMessage) {
        // A null text counts as empty, so it gets the empty-field message rather than failing the
        // pattern.
        if (text == null || text.length() == 0) {
            return StringUtil.getString(context, ResUtil.getStringId(context, emptyMessage));
        }
        // String.matches needs the whole text to fit: "abc" fails the user-name pattern (three
        // characters, minimum four), while "13812345678" passes as a phone, a 1 followed by ten
        // digits.
        if (!text.matches(pattern)) {
            return StringUtil.getString(context, ResUtil.getStringId(context, badMessage));
        }
        return VALID;
    }

    public static String checkUsername(final String username, final Context context) {
        return check(username, "[A-Za-z0-9_]{4,20}", context, "abc_username_empty", "abc_username_error");
    }

    public static String checkPassword(final String password, final Context context) {
        return check(password, "\\S{6,20}", context, "abc_password_empty", "abc_password_error");
    }

    public static String checkPhone(final String phone, final Context context) {
        return check(phone, "1[0-9]{10}", context, "abc_phone_empty", "abc_phone_error");
    }

    public static String checkVcode(final String vcode, final Context context) {
        return check(vcode, "[0-9]{4,6}", context, "abc_vcode_empty", "abc_vcode_error");
    }
}
