/*
 * Name-and-password login page. submit posts the form through LoginRequester.login with this view
 * as the callback, so the answer ends in AccountFormView.call.
 */
package com.abc.sdk.login.views;

import android.view.View;

import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.utils.ResUtil;

/**
 * Login by account name and password. Its link opens the register form.
 */
public class CommonLoginView extends LoginFormView {
    private final int registerId;

    public CommonLoginView(final LoginActivity activity, final boolean dialogMode) {
        super(activity, "abc_common_login_title");
        registerId = ResUtil.getId(activity, "abc_form_register");
        findViewById(registerId).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The register link is the only view given this listener here. A click pushes the register
        // form on top of this page.
        if (v.getId() == registerId) {
            loginActivity.pushViewToStack(new RegisterFormView(loginActivity));
        }
    }

    @Override
    void submit(final String userName, final String password) {
        LoginRequester.login(loginActivity, userName, password, this);
    }
}
