/*
 * Shows the given text as a short Toast in the given context.
 */
package com.abc.sdk.pay.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class ToastUtil {
    public static void show(final Context context, final String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
