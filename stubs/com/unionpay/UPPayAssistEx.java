package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for UnionPay's UPPayAssistEx (the UnionPay payment plugin, not served): it starts
 * the given payment activity for a result with the transaction number (tn) and mode.
 */
public class UPPayAssistEx {
    /** The request code the payment activity is started with. */
    private static final int REQUEST_CODE = 10;

    public static int startPayByJAR(final Activity activity, final Class<?> payActivity,
                                    final String spId, final String sysProvider, final String tn,
                                    final String mode) {
        final Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
