/*
 * Converts dp to pixels using the screen density, rounded to the nearest pixel, and scales
 * bitmaps.
 */
package com.abc.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Converts dp to pixels for the screen's density, and scales bitmaps.
 */
public class DensityUtil {
    public static int dip2px(final Context context, final float dp) {
        // Adding 0.5 before the int cast rounds positive values. For example, 11 dp at density 1.5
        // gives 16.5 + 0.5 = 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(final Context context, final int dp) {
        return dip2px(context, dp);
    }

    public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height) {
        // true turns on filtering.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
