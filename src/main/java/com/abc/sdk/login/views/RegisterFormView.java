package com.abc.sdk.login.views;

import android.view.View;
import android.widget.EditText;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.common.view.BaseView;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.login.logic.InputValidator;
import com.abc.sdk.login.logic.LoginCallback;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.utils.ResUtil;

/**
 * Registers an account by name and password, submitted with the title bar's confirm button; the
 * new account is logged in at once.
 */
public class RegisterFormView extends BaseView implements LoginCallback {
    final LoginActivity loginActivity;
    private final EditText usernameEdit;
    private final EditText passwordEdit;

    public RegisterFormView(final LoginActivity activity) {
        super(activity, ResUtil.getLayoutId(activity, "abc_account_form_view"));
        loginActivity = activity;
        usernameEdit = (EditText) findViewById(ResUtil.getId(activity, "abc_form_username"));
        passwordEdit = (EditText) findViewById(ResUtil.getId(activity, "abc_form_password"));
        findViewById(ResUtil.getId(activity, "abc_form_register")).setVisibility(View.GONE);
    }

    @Override
    public void onClick(final View v) {
    }

    /** Checks the name, then the password; the first failing message is toasted. */
    public void onConfirmClick() {
        final String userName = usernameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        String message = InputValidator.checkUsername(userName, loginActivity);
        if (message.equals(InputValidator.VALID)) {
            message = InputValidator.checkPassword(password, loginActivity);
        }
        if (!message.equals(InputValidator.VALID)) {
            loginActivity.showToastMsg(message);
            return;
        }
        LoginRequester.register(loginActivity, userName, password, this);
        loginActivity.showWaitingDialog();
    }

    public void onBackClick() {
        loginActivity.popViewFromStackWithUpdatedContent();
    }

    @Override
    public void call(final LoginResult result, final int requestCode, final boolean success, final String message,
            final int activateFlag, final boolean needVerify) {
        loginActivity.cancelWaitingDialog();
        if (success) {
            LoginActivity.finishLogin(loginActivity, result, requestCode, activateFlag);
        } else {
            loginActivity.showToastMsg(message);
        }
    }

    @Override
    public void cancelRequest(final boolean mayInterrupt) {
        LoginRequester.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loginActivity.showTitleBar(true);
        loginActivity.setTitleDesc(View.VISIBLE,
                StringUtil.getString(loginActivity, ResUtil.getStringId(loginActivity, "abc_register_title")));
    }

    @Override
    protected void onDetachedFromWindow() {
        loginActivity.showTitleBar(false);
        super.onDetachedFromWindow();
    }
}
