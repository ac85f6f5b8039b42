/*
 * Handles the answer from the optional real-name dialog opened by RealNameCallback. A SUCCESS
 * answer starts real-name auth with the owner's activity and result. Any other answer delivers the
 * login result with the owner's request code.
 */
package com.abc.sdk.login;

import com.abc.sdk.common.dialog.RealNameListener;
import com.abc.sdk.common.dialog.RealNameResult;

class RealNameDialogCallback implements RealNameListener {
    final RealNameCallback owner;

    RealNameDialogCallback(final RealNameCallback callback) {
        owner = callback;
    }

    @Override
    public void onRealNameResult(final RealNameResult result, final String msg) {
        if (RealNameResult.SUCCESS == result) {
            LoginActivity.startRealNameAuth(owner.activity, owner.result);
        } else {
            LoginActivity.deliverLoginResult(owner.activity, owner.requestCode,  owner.result);
        }
    }
}
