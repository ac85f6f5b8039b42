package com.abc.sdk.login.views;

import android.view.View;
import android.widget.EditText;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.login.logic.InputValidator;
import com.abc.sdk.login.logic.LoginCallback;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.utils.ResUtil;

/**
 * Login by account name and password, submitted with the title bar's confirm button. Its link
 * opens the register form.
 */
public class CommonLoginView extends LoginFormView implements LoginCallback {
    final LoginActivity loginActivity;
    final boolean isDialogMode;
    private final EditText usernameEdit;
    private final EditText passwordEdit;
    private final int registerId;

    public CommonLoginView(final LoginActivity activity, final boolean dialogMode) {
        super(activity, ResUtil.getLayoutId(activity, "abc_account_form_view"));
        loginActivity = activity;
        isDialogMode = dialogMode;
        usernameEdit = (EditText) findViewById(ResUtil.getId(activity, "abc_form_username"));
        passwordEdit = (EditText) findViewById(ResUtil.getId(activity, "abc_form_password"));
        registerId = ResUtil.getId(activity, "abc_form_register");
        findViewById(registerId).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == registerId) {
            loginActivity.pushViewToStack(new RegisterFormView(loginActivity));
        }
    }

    /** Checks the name, then the password; the first failing message is toasted. */
    @Override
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
        LoginRequester.login(loginActivity, userName, password, this);
        loginActivity.showWaitingDialog();
    }

    @Override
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
                StringUtil.getString(loginActivity, ResUtil.getStringId(loginActivity, "abc_common_login_title")));
    }

    @Override
    protected void onDetachedFromWindow() {
        loginActivity.showTitleBar(false);
        super.onDetachedFromWindow();
    }
}
