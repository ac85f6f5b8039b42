/*
 * Handles the login info reply. It always stops the loading animation and reveals the main layout
 * and tip text. On success outside silent mode, it tells the activity the info is ready and may
 * open a notice dialog. Otherwise a non-null, non-empty error message is written into the tip
 * text.
 */
package com.abc.sdk.login;

import android.view.View;

import com.abc.sdk.LoginInfoCallback;
import com.abc.sdk.SdkManager;
import com.abc.sdk.common.entity.SdkPrefs;
import com.abc.sdk.common.util.AmountChecker;
import com.abc.sdk.common.util.HashUtil;
import com.abc.sdk.pay.common.views.PayDialog;

class LoginInfoListener implements LoginInfoCallback {
    final LoginActivity activity;

    LoginInfoListener(final LoginActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onLoginInfo(final boolean success, final String errorMessage,
            final String notices, final String amount) {
        activity.loadingView.clearAnimation();

        activity.loadingView.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        activity.tipText.setVisibility(View.VISIBLE);
        if (success && !SdkManager.getInstance().isSilentMode()) {

            activity.onLoginInfoReady();
            // Both notices and amount must be non-empty. The amount is reduced to a key with
            // HashUtil.digest, which is compared with the key saved from the last shown notice.
            if (!AmountChecker.isEmpty(notices) && !AmountChecker.isEmpty(amount)) {

                final String amountKey = HashUtil.digest(amount);

                // Show the notice only when it changed or when it must always be shown
                if (!amountKey.equals(SdkPrefs
                        .getNoticeKey(activity))
                        || SdkPrefs
                        .isNoticeForced(activity)) {

                    // The key is saved before the dialog is built. As a result, the same amount
                    // shows no dialog on a later login unless SdkPrefs marks the notice as forced.
                    SdkPrefs.saveNoticeKey(activity, amountKey);
                    activity.noticeDialog = new PayDialog(activity,
                            new DialogDismissListener(this),
                            notices, AmountChecker.toAmount(amount));
                    activity.noticeDialog.show();
                }

            }
        } else if (errorMessage != null && !"".equals(errorMessage)) {
            activity.tipText.setText(errorMessage);
        }
    }
}
