/*
 * Fills two text fields with the created user name and password, and keeps the login result,
 * request code and activation flag. Pressing the enter button passes those kept values unchanged
 * to LoginActivity.finishLogin, so the login ends only after the credentials have been shown.
 */
package com.abc.sdk.login.views;

import android.view.View;
import android.widget.TextView;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.view.BaseView;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.utils.ResUtil;

/**
 * Shows the account quick login created, so the user can note its name and password; going on
 * finishes the login.
 */
public class QuickLoginResultView extends BaseView {
    final LoginActivity loginActivity;
    final LoginResult result;
    final int requestCode;
    final int activateFlag;

    QuickLoginResultView(final LoginActivity activity, final String userName, final String password,
            final LoginResult loginResult, final int requestCodeParam, final int activateFlagParam) {
        super(activity, ResUtil.getLayoutId(activity, "abc_quick_login_result_view"));
        loginActivity = activity;
        result = loginResult;
        requestCode = requestCodeParam;
        activateFlag = activateFlagParam;
        ((TextView) findViewById(ResUtil.getId(activity, "abc_quick_username"))).setText(userName);
        ((TextView) findViewById(ResUtil.getId(activity, "abc_quick_password"))).setText(password);
        // The view is its own listener, and only the enter button is wired, so onClick does not
        // need to check v.
        findViewById(ResUtil.getId(activity, "abc_quick_enter")).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        LoginActivity.finishLogin(loginActivity, result, requestCode, activateFlag);
    }
}
