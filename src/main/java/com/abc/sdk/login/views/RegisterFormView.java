package com.abc.sdk.login.views;

import android.view.View;

import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.utils.ResUtil;

/**
 * Registers an account by name and password; the new account is logged in at once.
 */
public class RegisterFormView extends AccountFormView {

    public RegisterFormView(final LoginActivity activity) {
        super(activity, "abc_register_title");
        findViewById(ResUtil.getId(activity, "abc_form_register")).setVisibility(View.GONE);
    }

    @Override
    public void onClick(final View v) {
    }

    @Override
    void submit(final String userName, final String password) {
        LoginRequester.register(loginActivity, userName, password, this);
    }
}
