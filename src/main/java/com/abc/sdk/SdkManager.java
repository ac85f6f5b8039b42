package com.abc.sdk;

import android.app.Activity;

import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.common.entity.SdkPrefs;
import com.abc.sdk.common.util.HttpUtil;
import com.abc.sdk.common.util.SdkAsyncTask;
import com.abc.sdk.common.util.StringUtil;
import com.abc.sdk.utils.ResUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The SDK's state shared by its screens: the silent mode the game started login with, and the
 * login-info request the login screen opens with.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private boolean silentMode = false;

    public static SdkManager getInstance() {
        return instance;
    }

    /** In silent mode the login screen shows no page and no notice when the login info arrives. */
    public boolean isSilentMode() {
        return silentMode;
    }

    public void setSilentMode(final boolean silent) {
        silentMode = silent;
    }

    /** Asks the sign-in server for the login info; the answer reaches callback on the main thread. */
    public void requestLoginInfo(final Activity activity, final LoginInfoCallback callback) {
        new SdkAsyncTask() {
            @Override
            protected Object doInBackground() {
                return HttpUtil.post(SdkConfig.serverUrl + "/logininfo", new HashMap<String, String>());
            }

            @Override
            protected void onPostExecute(final Object result) {
                final JSONObject answer = (JSONObject) result;
                if (answer == null) {
                    callback.onLoginInfo(false, StringUtil.getString(activity,
                            ResUtil.getStringId(activity, "abc_netwrok_error")), null, null);
                } else if (answer.optInt("code", -1) != 0) {
                    callback.onLoginInfo(false, answer.optString("message"), null, null);
                } else {
                    // The pages read the service contacts and links from the settings.
                    SdkPrefs.setTermsUrl(activity, answer.optString("termsUrl"));
                    SdkPrefs.setServicePhone(activity, answer.optString("servicePhone"));
                    SdkPrefs.setServiceQQ(activity, answer.optString("serviceQQ"));
                    SdkPrefs.setUserServiceUrl(activity, answer.optString("userServiceUrl"));
                    callback.onLoginInfo(true, null, answer.optString("notice"), answer.optString("amount"));
                }
            }

            @Override
            public Activity getOwnerActivity() {
                return activity;
            }
        }.execute();
    }
}
