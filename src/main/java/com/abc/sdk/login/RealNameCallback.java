/*
 * Reacts to the activation outcome after login. On success it dismisses the static activation
 * dialog if present, then either delivers the login result or starts or offers real-name
 * verification, according to the switch. On cancel it dismisses the dialog and restarts login from
 * the saved settings when the activity is not a LoginActivity. Cancel and every other state then
 * report a failed activation with the message.
 */
package com.abc.sdk.login;

import android.app.Activity;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.dialog.RealNameDialog;
import com.abc.sdk.common.entity.RealNameMode;
import com.abc.sdk.common.entity.RealNameSwitch;
import com.abc.sdk.login.views.ActivateState;
import com.abc.sdk.login.views.ActivateStateListener;

final class RealNameCallback implements ActivateStateListener {
    final RealNameSwitch realNameSwitch;
    final Activity activity;
    final LoginResult result;
    final int requestCode;

    RealNameCallback(final RealNameSwitch realNameSwitch, final Activity activity,
        final LoginResult result, final int requestCode) {
        this.realNameSwitch = realNameSwitch;
        this.activity = activity;
        this.result = result;
        this.requestCode = requestCode;
    }

    @Override
    public void onActivateState(final ActivateState state, final String msg) {
        switch (state) {
            case ACTIVATE_SUCCESS:
                if (LoginActivity.activateDialog != null) {
                    LoginActivity.activateDialog.dismiss();
                }
                // An already verified user gets the login result straight away with the stored
                // request code, whatever the mode.
                if (realNameSwitch.isVerified(activity)) {
                    LoginActivity.deliverLoginResult(activity, requestCode, result);
                } else {
                    // MUST starts real-name auth directly. NOT_MUST shows a dialog whose answer
                    // RealNameDialogCallback handles. Any other mode delivers the result without
                    // verification.
                    if (RealNameMode.MUST == realNameSwitch.getMode()) {
                        LoginActivity.startRealNameAuth(activity, result);
                    } else if (RealNameMode.NOT_MUST == realNameSwitch.getMode()) {
                        new RealNameDialog(activity,
                                    new RealNameDialogCallback(this)).show();
                    } else {
                        LoginActivity.deliverLoginResult(activity, requestCode, result);
                    }
                }
                break;
            case ACTIVATE_CANCEL:
                if (LoginActivity.activateDialog != null) {
                    LoginActivity.activateDialog.dismiss();
                }
                // Outside LoginActivity, login is started again from the saved callback, mode,
                // config and extras kept as static fields on LoginActivity.
                if (!(activity instanceof LoginActivity)) {
                    LoginActivity.startLogin(activity, LoginActivity.savedCallback, true,
                            LoginActivity.savedMode, false, LoginActivity.savedConfig, LoginActivity.savedExtras);
                }
                // falls through to report the failure
            default:
                LoginActivity.notifyActivateFailed(activity, msg);
        }
    }
}
