/*
 * Shows the stored message as a short toast on the stored activity each time it runs, and as a
 * Runnable it can be queued to run later.
 */
package com.abc.sdk.login;

import android.app.Activity;
import android.widget.Toast;

final class ActivityToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ActivityToastRunnable(final Activity act, final String msg) {
        activity = act;
        message = msg;
    }
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
