/*
 * When a dialog of the login activity is cancelled and at least one page is on the view stack,
 * shows an operation-cancelled toast and marks the top page as cancelled through BasePage. An
 * empty stack leaves everything untouched.
 */
package com.abc.sdk.login;

import android.content.DialogInterface;

import com.abc.sdk.common.dialog.BasePage;
import com.abc.sdk.common.util.StringResUtil;
import com.abc.sdk.utils.ResUtil;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    LoginCancelListener(final LoginActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (activity.viewStack.size() > 0) {
            activity.showToastMsg(StringResUtil.getString(activity.getBaseContext(),
                    ResUtil.getStringId(activity.context,"abc_operate_cancelled")));
            ((BasePage) activity.viewStack.peek()).setCancelled(true);
        }
    }
}
