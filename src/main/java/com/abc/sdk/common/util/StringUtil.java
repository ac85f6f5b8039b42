package com.abc.sdk.common.util;

import android.content.Context;

/**
 * Reads the SDK's strings; an unknown id gives "".
 */
public class StringUtil {
    public static String getString(final Context context, final int resId) {
        return resId == 0 ? "" : context.getString(resId);
    }
}
