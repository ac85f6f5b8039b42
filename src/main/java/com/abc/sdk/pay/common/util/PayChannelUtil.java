package com.abc.sdk.pay.common.util;

import android.content.Context;

/**
 * Remembers the charge type last paid with, so the pay screen opens on it next time.
 */
public class PayChannelUtil {
    private static final String FILE = "abc_pay_prefs";
    private static final String LAST_CHARGE_TYPE = "last_charge_type";

    /** The charge type last paid with, or -1. */
    public static int getLastChargeType(final Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(LAST_CHARGE_TYPE, -1);
    }

    public static void setLastChargeType(final Context context, final int chargeType) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putInt(LAST_CHARGE_TYPE, chargeType).apply();
    }
}
