/*
 * Shows the stored message as a short toast on the login activity each time it runs, and as a
 * Runnable it can be queued to run later.
 */
package com.abc.sdk.login;

import android.widget.Toast;

class LoginToastRunnable implements Runnable {
    final LoginActivity activity;
    final String message;

    LoginToastRunnable(final LoginActivity activityParam, final String msg) {
        activity = activityParam;
        message = msg;
    }
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
