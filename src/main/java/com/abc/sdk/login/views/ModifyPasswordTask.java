/*
 * Sends the user name, old and new passwords and the change kind as a form POST to the sign-in
 * server's /password endpoint from doInBackground, then reports the outcome in onPostExecute. A
 * null response toasts a network error. Code 0 toasts success and pops the view stack. Any other
 * code toasts the server's message. The owning view's activity supplies all the UI and is returned
 * as the owner activity.
 */
package com.abc.sdk.login.views;

import android.app.Activity;

import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.common.entity.BaseResponse;
import com.abc.sdk.common.util.HttpUtil;
import com.abc.sdk.common.util.SdkAsyncTask;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password at the sign-in server and toasts its success or the server's message.
 */
class ModifyPasswordTask extends SdkAsyncTask {
    final ModifyPasswordView view;
    final String username;
    final String oldPassword;
    final String newPassword;
    final int updateType;

    /** The fifth argument (null from the password view) is not sent: the common change needs nothing more. */
    ModifyPasswordTask(final ModifyPasswordView viewParam, final String usernameParam,
            final String oldPasswordParam, final String newPasswordParam,
            final String extraParameterParam, final int updateTypeParam) {
        view = viewParam;
        username = usernameParam;
        oldPassword = oldPasswordParam;
        newPassword = newPasswordParam;
        updateType = updateTypeParam;
    }

    @Override
    protected Object doInBackground() {
        final Map<String, String> form = new HashMap<String, String>();
        form.put("username", username);
        form.put("oldPassword", oldPassword);
        form.put("newPassword", newPassword);
        // The change kind goes out as its decimal string, so a code of 1 is sent as "1".
        form.put("updateType", String.valueOf(updateType));
        // onPostExecute treats a null result here as a network failure.
        return BaseResponse.from(HttpUtil.post(SdkConfig.serverUrl + "/password", form),
                new BaseResponse());
    }

    @Override
    protected void onPostExecute(final Object result) {
        // The waiting dialog is cancelled before any branch, so it closes on every outcome,
        // including a null response.
        view.activity.cancelWaitingDialog();
        final BaseResponse response = (BaseResponse) result;
        if (response == null) {
            view.activity.showToastMsg(StringUtil.getString(view.activity,
                    ResUtil.getStringId(view.activity, "abc_netwrok_error")));
        } else if (response.code == 0) {
            view.activity.showToastMsg(StringUtil.getString(view.activity,
                    ResUtil.getStringId(view.activity, "abc_modify_password_succeeded")));
            view.activity.popViewFromStackWithUpdatedContent();
        } else {
            // The server's message is shown as it is.
            view.activity.showToastMsg(response.message);
        }
    }

    @Override
    public Activity getOwnerActivity() {
        return view.activity;
    }
}
