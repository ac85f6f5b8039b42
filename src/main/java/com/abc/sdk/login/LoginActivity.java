package com.abc.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.abc.sdk.LoginResult;
import com.abc.sdk.SdkManager;
import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.common.dialog.RealNameDialog;
import com.abc.sdk.common.entity.BaseActivity;
import com.abc.sdk.common.entity.LoginResultParcelable;
import com.abc.sdk.common.entity.RealNameMode;
import com.abc.sdk.common.entity.RealNameSwitch;
import com.abc.sdk.login.logic.AccountManager;
import com.abc.sdk.login.logic.LoginCallback;
import com.abc.sdk.login.logic.LoginRequester;
import com.abc.sdk.login.views.ActivateDialog;
import com.abc.sdk.login.views.RealNameAuthDialog;
import com.abc.sdk.login.views.SafeLoginView;
import com.abc.sdk.pay.common.views.PayDialog;
import com.abc.sdk.utils.ResUtil;

/**
 * The login screen. It opens with the login info from the sign-in server, then shows the SMS-code
 * page; a successful login goes through activation and real-name verification before the result
 * reaches the game's callback (and the activity result).
 */
public class LoginActivity extends BaseActivity {
    /** Intent extra: show the pages as a dialog. */
    public static final String EXTRA_DIALOG_MODE = "abc_dialog_mode";
    /** Activity-result extra holding the LoginResultParcelable. */
    public static final String EXTRA_LOGIN_RESULT = "abc_login_result";
    /** What startLogin was last given, so login can start again the same way. */
    public static LoginCallback savedCallback;
    public static int savedMode;
    public static String savedConfig;
    public static Bundle savedExtras;
    public static Dialog activateDialog;
    View loadingView;
    View mainLayout;
    TextView tipText;
    PayDialog noticeDialog;
    private View logoBar;
    private boolean isDialogMode;

    /**
     * Opens the login screen from a game activity.
     *
     * @param callback gets the result, or the failure
     * @param dialogMode shows the pages as a dialog instead of full screen
     * @param mode the request code: the result comes back with it, also as the activity result
     * @param silent silent mode: no page is shown when the login info arrives
     * @param config the sign-in server address, or null to keep SdkConfig.serverUrl
     * @param extras handed back in the activity result, may be null
     */
    public static void startLogin(final Activity activity, final LoginCallback callback, final boolean dialogMode,
            final int mode, final boolean silent, final String config, final Bundle extras) {
        savedCallback = callback;
        savedMode = mode;
        savedConfig = config;
        savedExtras = extras;
        if (config != null) {
            SdkConfig.serverUrl = config;
        }
        SdkManager.getInstance().setSilentMode(silent);
        final Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(EXTRA_DIALOG_MODE, dialogMode);
        activity.startActivityForResult(intent, mode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDialogMode = getIntent().getBooleanExtra(EXTRA_DIALOG_MODE, false);
        loadingView = findViewById(ResUtil.getId(this, "abc_loading"));
        tipText = (TextView) findViewById(ResUtil.getId(this, "abc_tip_text"));
        mainLayout = findViewById(ResUtil.getId(this, "abc_content"));
        logoBar = findViewById(ResUtil.getId(this, "abc_logo_bar"));
        findViewById(ResUtil.getId(this, "abc_title_back")).setOnClickListener(new BackClickListener(this));
        findViewById(ResUtil.getId(this, "abc_title_confirm")).setOnClickListener(new ConfirmClickListener(this));
        loadingView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        SdkManager.getInstance().requestLoginInfo(this, new LoginInfoListener(this));
    }

    /** The login info arrived: the SMS-code page shows. */
    void onLoginInfoReady() {
        pushViewToStack(new SafeLoginView(this, isDialogMode));
    }

    @Override
    public void showToastMsg(final String msg) {
        runOnUiThread(new LoginToastRunnable(this, msg));
    }

    @Override
    protected DialogInterface.OnCancelListener getCancelListener() {
        return new LoginCancelListener(this);
    }

    public void showLogoBar(final int visibility) {
        logoBar.setVisibility(visibility);
    }

    /**
     * A login succeeded: the account is remembered, then it is activated if the server asks for it
     * (requestCode goes back with the result), else the real-name rule applies.
     */
    public static void finishLogin(final LoginActivity activity, final LoginResult result, final int requestCode,
            final int activateFlag) {
        AccountManager.getInstance(activity).saveLoginUser(result.userName);
        final RealNameSwitch realNameSwitch = result.realNameSwitch;
        if (activateFlag == LoginRequester.ACTIVATE_REQUIRED) {
            activateDialog = new ActivateDialog(activity, result.userName,
                    new RealNameCallback(realNameSwitch, activity, result, requestCode));
            activateDialog.show();
        } else if (realNameSwitch.isVerified(activity)) {
            deliverLoginResult(activity, requestCode, result);
        } else if (RealNameMode.MUST == realNameSwitch.getMode()) {
            startRealNameAuth(activity, result);
        } else if (RealNameMode.NOT_MUST == realNameSwitch.getMode()) {
            new RealNameDialog(activity, new VerifyResultCallback(activity, result, requestCode)).show();
        } else {
            deliverLoginResult(activity, requestCode, result);
        }
    }

    /** Hands the result to the game's callback; a login screen then closes. */
    public static void deliverLoginResult(final Activity activity, final int requestCode, final LoginResult result) {
        if (savedCallback != null) {
            savedCallback.call(result, requestCode, true, null, 0, false);
        }
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    /**
     * Sets the result as the login screen's activity result, with the game's extras, and closes it. The
     * game gets it under the request code it started login with.
     */
    public static void deliverLoginParcelable(final LoginActivity activity, final int requestCode,
            final LoginResultParcelable parcelable) {
        final Intent data = new Intent();
        if (savedExtras != null) {
            data.putExtras(savedExtras);
        }
        data.putExtra(EXTRA_LOGIN_RESULT, parcelable);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    /**
     * Real-name verification (name and ID number, checked by the server). When it passes, the
     * result goes to the game's callback and, on a login screen, into its activity result.
     */
    public static void startRealNameAuth(final Activity activity, final LoginResult result) {
        final ActivityResultCallback delivered = new ActivityResultCallback(activity, result);
        if (activity instanceof LoginActivity) {
            new RealNameAuthDialog(activity, result.userName, savedMode,
                    new ParcelableResultCallback((LoginActivity) activity, new LoginResultParcelable(result)),
                    delivered).show();
        } else {
            new RealNameAuthDialog(activity, result.userName, savedMode, delivered).show();
        }
    }

    /** Activation failed or was cancelled: the message is toasted and the game's callback told. */
    public static void notifyActivateFailed(final Activity activity, final String msg) {
        activity.runOnUiThread(new ActivityToastRunnable(activity, msg));
        if (savedCallback != null) {
            savedCallback.call(null, savedMode, false, msg, 0, false);
        }
    }
}
