package pay.winner.cn.paylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cashier library's saved settings ("time": server-minus-device clock offset in ms,
 * "token": the login token), in one private preferences file.
 */
public class PrefsUtil {
    private static final String FILE_NAME = "pay_library";

    private static SharedPreferences prefs(final Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(final Context context, final String key, final long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(final Context context, final String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void putString(final Context context, final String key, final String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The saved text, or "" when none is saved. */
    public static String getString(final Context context, final String key) {
        return prefs(context).getString(key, "");
    }

    /** Drops every saved setting (used on forced logout). */
    public static void clear(final Context context) {
        prefs(context).edit().clear().apply();
    }
}
