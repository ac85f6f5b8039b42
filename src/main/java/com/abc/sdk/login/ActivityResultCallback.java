/*
 * Forwards an activation outcome to login result delivery: a successful activation hands the
 * stored activity, the dialog type and the stored login result to
 * LoginActivity.deliverLoginResult. An unsuccessful activation does nothing here.
 */
package com.abc.sdk.login;

import android.app.Activity;

import com.abc.sdk.LoginResult;
import com.abc.sdk.login.views.ActivateResultListener;

final class ActivityResultCallback implements ActivateResultListener {
    final Activity activity;
    final LoginResult result;

    ActivityResultCallback(final Activity act, final LoginResult rlt) {
        activity = act;
        result = rlt;
    }
    @Override
    public void onActivateResult(final boolean hasActivated, final int dialogType) {
        if (hasActivated) {
            LoginActivity.deliverLoginResult(activity, dialogType, result);
        }
    }
}
