/*
 * Finishes login after a real-name prompt. A SUCCESS answer starts real-name auth for the stored
 * activity and result. Any other answer delivers the login result with the stored request code,
 * the same branching that RealNameDialogCallback applies to its owner's fields.
 */
package com.abc.sdk.login;

import android.app.Activity;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.dialog.RealNameListener;
import com.abc.sdk.common.dialog.RealNameResult;

final class VerifyResultCallback implements RealNameListener {
    final Activity activity;
    final LoginResult result;
    final int requestCode;

    VerifyResultCallback(final Activity activity,
            final LoginResult result, final int requestCode) {
        this.activity = activity;
        this.result = result;
        this.requestCode = requestCode;
    }

    @Override
    public void onRealNameResult(final RealNameResult verifyState, final String msg) {
        if (RealNameResult.SUCCESS == verifyState) {
            LoginActivity.startRealNameAuth(activity, result);
        } else {
            LoginActivity.deliverLoginResult(activity, requestCode,  result);
        }
    }
}
