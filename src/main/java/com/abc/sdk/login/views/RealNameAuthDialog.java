/*
 * A non-cancelable dialog reads a trimmed name and ID number and submits them, with the user name,
 * through LoginRequester.verifyRealName, passing itself as the callback. On failure it toasts the
 * message and stays open for another try. On success it dismisses itself and tells every listener
 * given at construction true with dialogType.
 */
package com.abc.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.abc.sdk.LoginResult;
import com.abc.sdk.login.logic.LoginCallback;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.utils.ResUtil;

/**
 * Real-name verification: the user's name and ID number, checked by the server. When they pass,
 * each listener is told, with dialogType as the request code; a refusal toasts the server's message.
 */
public class RealNameAuthDialog extends Dialog implements View.OnClickListener, LoginCallback {
    final Activity activity;
    final String userName;
    final int dialogType;
    final ActivateResultListener[] listeners;
    private final EditText nameEdit;
    private final EditText idNumberEdit;

    public RealNameAuthDialog(final Activity activityParam, final String userNameParam, final int dialogTypeParam,
            final ActivateResultListener... resultListeners) {
        super(activityParam, ResUtil.getStyleId(activityParam, "abc_DialogTheme"));
        activity = activityParam;
        userName = userNameParam;
        dialogType = dialogTypeParam;
        // With no listeners passed, varargs gives an empty array, so success only dismisses the
        // dialog.
        listeners = resultListeners;
        setContentView(ResUtil.getLayoutId(activityParam, "abc_realname_auth_dialog"));
        // Back presses and outside taps cannot close it; within this class, only a successful
        // callback dismisses it.
        setCancelable(false);
        nameEdit = (EditText) findViewById(ResUtil.getId(activityParam, "abc_realname_name"));
        idNumberEdit = (EditText) findViewById(ResUtil.getId(activityParam, "abc_realname_id"));
        findViewById(ResUtil.getId(activityParam, "abc_realname_submit")).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The fields are trimmed but not checked here, so blank input is sent as empty strings.
        LoginRequester.verifyRealName(activity, userName, nameEdit.getText().toString().trim(),
                idNumberEdit.getText().toString().trim(), this);
    }

    @Override
    public void call(final LoginResult result, final int requestCode, final boolean success, final String message,
            final int activateFlag, final boolean needVerify) {
        // Only success and message are read; result, requestCode, activateFlag and needVerify are
        // ignored.
        if (!success) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the listeners run, so a listener that shows new UI does
        // not sit under this dialog.
        dismiss();
        for (final ActivateResultListener listener : listeners) {
            listener.onActivateResult(true, dialogType);
        }
    }
}
