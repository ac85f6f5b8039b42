/*
 * Shows the stored message as a long toast on the management center activity each time it runs.
 * The login runnables use short toasts instead.
 */
package com.abc.sdk.login;

import android.widget.Toast;

class ManagementToastRunnable implements Runnable {
    final ManagementCenterActivity activity;
    final String message;

    ManagementToastRunnable(final ManagementCenterActivity activityParam,
            final String msg) {
        activity = activityParam;
        message = msg;
    }
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
