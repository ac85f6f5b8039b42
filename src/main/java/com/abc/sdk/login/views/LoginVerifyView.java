/*
 * Page for the second check of a code login. It shows a tip built from the given name, and its
 * confirm button validates the typed code as 4 to 6 digits before sending it with
 * LoginRequester.verify. The answer comes back to call, which closes the waiting dialog and either
 * tells the VerifyListener through onVerified or toasts the failure message.
 */
package com.abc.sdk.login.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.view.BaseView;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.login.logic.InputValidator;
import com.abc.sdk.login.logic.LoginCallback;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.utils.ResUtil;

/**
 * The second check of a code login: the server sent a new code to the phone; when the user's
 * entry passes, the VerifyListener is told.
 */
public class LoginVerifyView extends BaseView implements LoginCallback {
    final LoginActivity loginActivity;
    final VerifyListener listener;
    final String username;
    private final EditText codeEdit;

    LoginVerifyView(final LoginActivity activity, final boolean dialogMode, final VerifyListener verifyListener,
            final String usernameParam) {
        super(activity, ResUtil.getLayoutId(activity, "abc_login_verify_view"));
        loginActivity = activity;
        listener = verifyListener;
        username = usernameParam;
        ((TextView) findViewById(ResUtil.getId(activity, "abc_verify_tip"))).setText(
                activity.getString(ResUtil.getStringId(activity, "abc_verify_tip"), usernameParam));
        codeEdit = (EditText) findViewById(ResUtil.getId(activity, "abc_verify_code"));
        findViewById(ResUtil.getId(activity, "abc_verify_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The code is trimmed before the check, so " 1234 " passes as 1234, while "123" fails as
        // too short.
        final String code = codeEdit.getText().toString().trim();
        final String message = InputValidator.checkVcode(code, loginActivity);
        if (!message.equals(InputValidator.VALID)) {
            loginActivity.showToastMsg(message);
            return;
        }
        // A new request cancels any other that LoginRequester has in flight, so a second tap
        // replaces the first.
        LoginRequester.verify(loginActivity, username, code, this);
        loginActivity.showWaitingDialog();
    }

    @Override
    public void call(final LoginResult result, final int requestCode, final boolean success, final String message,
            final int activateFlag, final boolean needVerify) {
        loginActivity.cancelWaitingDialog();
        if (success) {
            // Only the outcome is passed on; the listener does not get the LoginResult from the
            // verify answer.
            listener.onVerified();
        } else {
            loginActivity.showToastMsg(message);
        }
    }

    @Override
    public void cancelRequest(final boolean mayInterrupt) {
        // Drops whatever LoginRequester has in flight, since it tracks one request for all pages.
        LoginRequester.cancel();
    }
}
