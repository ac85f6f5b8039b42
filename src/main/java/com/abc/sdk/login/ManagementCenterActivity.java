package com.abc.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.abc.sdk.common.entity.BaseActivity;
import com.abc.sdk.login.logic.AccountManager;
import com.abc.sdk.login.views.ModifyPasswordView;

/**
 * The account centre, opened from the float control's menu or the float view: it shows the
 * password change for the account that last logged in.
 */
public class ManagementCenterActivity extends BaseActivity {

    /** Opens the account centre from the game's screen. */
    public static void start(final Context context) {
        final Intent intent = new Intent(context, ManagementCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String userName = AccountManager.getInstance(this).getLoginUser();
        // With no account logged in yet, the user types the name.
        pushViewToStack(new ModifyPasswordView(this, userName, userName.length() == 0));
    }

    @Override
    public void showToastMsg(final String msg) {
        runOnUiThread(new ManagementToastRunnable(this, msg));
    }

    @Override
    protected DialogInterface.OnCancelListener getCancelListener() {
        return new ManagementCancelListener(this);
    }
}
