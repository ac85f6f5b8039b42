package com.abc.sdk.login.views;

import com.abc.sdk.login.LoginActivity;

/**
 * A login form page driven by the title bar: its confirm button submits the form, its back
 * button leaves it.
 */
public abstract class LoginFormView extends AccountFormView {

    LoginFormView(final LoginActivity activity, final String titleName) {
        super(activity, titleName);
    }
}
