/*
 * Routes a confirm click to the page on top of the login activity's view stack. A login form or a
 * register form runs its onConfirmClick, and any other top page leaves the click unhandled.
 */
package com.abc.sdk.login;

import android.view.View;

import com.abc.sdk.login.views.LoginFormView;
import com.abc.sdk.login.views.RegisterFormView;

class ConfirmClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ConfirmClickListener(final LoginActivity act) {
        activity = act;
    }

    @Override
    public void onClick(final View v) {

        if (activity.viewStack.peek() instanceof LoginFormView) {
            ((LoginFormView) activity.viewStack.peek()).onConfirmClick();
        } else if (activity.viewStack.peek() instanceof RegisterFormView) {
            ((RegisterFormView) activity.viewStack.peek()).onConfirmClick();
        }
    }
}
