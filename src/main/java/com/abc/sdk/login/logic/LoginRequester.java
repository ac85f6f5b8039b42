package com.abc.sdk.login.logic;

import android.app.Activity;

import com.abc.sdk.LoginResult;
import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.common.entity.RealNameMode;
import com.abc.sdk.common.entity.RealNameSwitch;
import com.abc.sdk.common.util.HttpUtil;
import com.abc.sdk.common.util.SdkAsyncTask;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.login.LoginActivity;
import com.abc.sdk.utils.ResUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the login screen's requests to the sign-in server, one at a time, and hands each answer to
 * its LoginCallback on the main thread; cancel() drops the one in flight without an answer.
 */
public class LoginRequester {
    /** activateFlag value of an account that must be activated before it can play. */
    public static final int ACTIVATE_REQUIRED = 1;
    private static SdkAsyncTask current;

    /** Login by SMS code; type is the login type (11 from the code page). autoLogin is not used. */
    public static void loginByVcode(final Activity activity, final boolean autoLogin, final int type,
            final LoginCallback callback, final String phone, final String vcode) {
        send(activity, "/login/vcode", form("phone", phone, "vcode", vcode, "type", String.valueOf(type)),
                callback);
    }

    /** Has the server create an account; its name and password are kept for AccountProvider. */
    public static void quickLogin(final Activity activity, final LoginCallback callback) {
        send(activity, "/login/quick", form(), callback);
    }

    public static void login(final Activity activity, final String userName, final String password,
            final LoginCallback callback) {
        send(activity, "/login", form("username", userName, "password", password), callback);
    }

    /** Creates the account and logs it in. */
    public static void register(final Activity activity, final String userName, final String password,
            final LoginCallback callback) {
        send(activity, "/register", form("username", userName, "password", password), callback);
    }

    /** The second check of a code login: the new code the server sent to the phone. */
    public static void verify(final Activity activity, final String phone, final String vcode,
            final LoginCallback callback) {
        send(activity, "/verify", form("phone", phone, "vcode", vcode), callback);
    }

    public static void activate(final Activity activity, final String userName, final String code,
            final LoginCallback callback) {
        send(activity, "/activate", form("username", userName, "code", code), callback);
    }

    public static void verifyRealName(final Activity activity, final String userName, final String realName,
            final String idNumber, final LoginCallback callback) {
        send(activity, "/realname", form("username", userName, "name", realName, "idNumber", idNumber), callback);
    }

    public static void cancel() {
        if (current != null) {
            current.cancel(true);
            current = null;
        }
    }

    private static Map<String, String> form(final String... namesAndValues) {
        final Map<String, String> form = new HashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return form;
    }

    private static void send(final Activity activity, final String path, final Map<String, String> form,
            final LoginCallback callback) {
        cancel();
        current = new SdkAsyncTask() {
            @Override
            protected Object doInBackground() {
                return HttpUtil.post(SdkConfig.serverUrl + path, form);
            }

            @Override
            protected void onPostExecute(final Object result) {
                if (current == this) {
                    current = null;
                }
                answer(activity, (JSONObject) result, callback);
            }

            @Override
            public Activity getOwnerActivity() {
                return activity;
            }
        };
        current.execute();
    }

    private static void answer(final Activity activity, final JSONObject answer, final LoginCallback callback) {
        final int requestCode = LoginActivity.savedMode;
        if (answer == null) {
            callback.call(null, requestCode, false,
                    StringUtil.getString(activity, ResUtil.getStringId(activity, "abc_netwrok_error")), 0, false);
            return;
        }
        if (answer.optInt("code", -1) != 0) {
            callback.call(null, requestCode, false, answer.optString("message"), 0, false);
            return;
        }
        final String userName = answer.optString("userName");
        if (answer.has("password")) {
            AccountProvider.saveQuickAccount(activity, userName, answer.optString("password"));
        }
        final RealNameSwitch realNameSwitch = new RealNameSwitch(answer.optBoolean("verified"),
                RealNameMode.valueOf(answer.optString("realNameMode", RealNameMode.NONE.name())));
        callback.call(new LoginResult(userName, answer.optString("token"), realNameSwitch), requestCode, true,
                null, answer.optInt("activate"), answer.optBoolean("verify"));
    }
}
