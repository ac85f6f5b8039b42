/*
 * Dialog that collects an account's activation code. Confirm sends it through
 * LoginRequester.activate with this dialog as the callback, and call maps the answer to
 * ACTIVATE_SUCCESS or ACTIVATE_FAILED for the listener. Cancel drops the request in flight and
 * reports ACTIVATE_CANCEL. No code here dismisses the dialog; the listener handles that.
 */
package com.abc.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.abc.sdk.LoginResult;
import com.abc.sdk.login.logic.LoginCallback;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.utils.ResUtil;

/**
 * Asks for the account's activation code and has the server check it. The listener gets
 * ACTIVATE_SUCCESS, ACTIVATE_FAILED with the server's message, or ACTIVATE_CANCEL.
 */
public class ActivateDialog extends Dialog implements View.OnClickListener, LoginCallback {
    final Activity activity;
    final String userName;
    final ActivateStateListener listener;
    private final EditText codeEdit;
    /**
     * Lets onClick tell the cancel button from confirm, the only other view given this listener.
     */
    private final int cancelId;

    public ActivateDialog(final Activity activityParam, final String userNameParam,
            final ActivateStateListener stateListener) {
        super(activityParam, ResUtil.getStyleId(activityParam, "abc_DialogTheme"));
        activity = activityParam;
        userName = userNameParam;
        listener = stateListener;
        setContentView(ResUtil.getLayoutId(activityParam, "abc_activate_dialog"));
        // A back press does not close it, so leaving goes through the buttons and the listener.
        setCancelable(false);
        codeEdit = (EditText) findViewById(ResUtil.getId(activityParam, "abc_activate_code"));
        cancelId = ResUtil.getId(activityParam, "abc_activate_cancel");
        findViewById(cancelId).setOnClickListener(this);
        findViewById(ResUtil.getId(activityParam, "abc_activate_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == cancelId) {
            // Cancelling first keeps a late activation answer from reaching call after
            // ACTIVATE_CANCEL was reported.
            LoginRequester.cancel();
            listener.onActivateState(ActivateState.ACTIVATE_CANCEL,
                    activity.getString(ResUtil.getStringId(activity, "abc_activate_cancelled")));
        } else {
            // The code is only trimmed, not validated here; the server's answer decides.
            LoginRequester.activate(activity, userName, codeEdit.getText().toString().trim(), this);
        }
    }

    @Override
    public void call(final LoginResult result, final int requestCode, final boolean success, final String message,
            final int activateFlag, final boolean needVerify) {
        // On success message is null, as LoginRequester passes it. On failure it is the server's
        // message or the network-error text.
        listener.onActivateState(success ? ActivateState.ACTIVATE_SUCCESS : ActivateState.ACTIVATE_FAILED, message);
    }
}
