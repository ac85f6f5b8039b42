/*
 * Base page for name-and-password forms. onConfirmClick validates the fields and hands them to the
 * subclass's submit, which sends a request with this view as the LoginCallback. call then gets the
 * answer, closes the waiting dialog and either finishes login through LoginActivity.finishLogin or
 * toasts the failure. Attaching the view shows the title bar with this form's title, and detaching
 * hides it again.
 */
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
 * A name and password form, submitted with the title bar's confirm button and left with its back
 * button. A successful answer finishes login; a failure toasts the server's message.
 */
public abstract class AccountFormView extends BaseView implements LoginCallback {
    final LoginActivity loginActivity;
    private final EditText usernameEdit;
    private final EditText passwordEdit;
    /**
     * A string resource name, turned into text each time the view is attached.
     */
    private final String titleName;

    AccountFormView(final LoginActivity activity, final String titleName) {
        super(activity, ResUtil.getLayoutId(activity, "abc_account_form_view"));
        loginActivity = activity;
        this.titleName = titleName;
        usernameEdit = (EditText) findViewById(ResUtil.getId(activity, "abc_form_username"));
        passwordEdit = (EditText) findViewById(ResUtil.getId(activity, "abc_form_password"));
    }

    /** Sends the checked name and password to the server. */
    abstract void submit(String userName, String password);

    /** Checks the name, then the password; the first failing message is toasted. */
    public void onConfirmClick() {
        // Only the name is trimmed. The password keeps its spaces, and the password pattern
        // rejects any whitespace, so " secret1" fails.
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
        // The request starts before the waiting dialog shows; call closes that dialog whichever
        // way the answer goes.
        submit(userName, password);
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
            // requestCode and activateFlag pass through, so finishLogin can choose activation, the
            // real-name checks or delivery.
            LoginActivity.finishLogin(loginActivity, result, requestCode, activateFlag);
        } else {
            loginActivity.showToastMsg(message);
        }
    }

    @Override
    public void cancelRequest(final boolean mayInterrupt) {
        // LoginRequester keeps one request at a time, so this drops whatever request is in flight,
        // not only this form's.
        LoginRequester.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loginActivity.showTitleBar(true);
        loginActivity.setTitleDesc(View.VISIBLE,
                StringUtil.getString(loginActivity, ResUtil.getStringId(loginActivity, titleName)));
    }

    @Override
    protected void onDetachedFromWindow() {
        loginActivity.showTitleBar(false);
        super.onDetachedFromWindow();
    }
}
