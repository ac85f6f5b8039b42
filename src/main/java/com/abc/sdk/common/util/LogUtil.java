package com.abc.sdk.common.util;

import android.util.Log;

/**
 * The SDK's log lines, under the tag abc_sdk unless one is given.
 */
public class LogUtil {
    private static final String TAG = "abc_sdk";

    public static void print(final String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(final String tag, final String msg) {
        Log.d(tag, msg);
    }

    public static void log(final String msg) {
        Log.i(TAG, msg);
    }
}
