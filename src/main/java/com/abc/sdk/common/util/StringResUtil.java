package com.abc.sdk.common.util;

import android.content.Context;

/**
 * Reads the SDK's strings, the same way as StringUtil.
 */
public class StringResUtil {
    public static String getString(final Context context, final int resId) {
        return StringUtil.getString(context, resId);
    }
}
