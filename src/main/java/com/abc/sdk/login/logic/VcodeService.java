package com.abc.sdk.login.logic;

import android.content.Context;

import com.abc.sdk.common.config.SdkConfig;
import com.abc.sdk.common.entity.BaseResponse;
import com.abc.sdk.common.util.HttpUtil;
import com.abc.sdk.login.response.VcodeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the sign-in server to send a verification code by SMS. Call it off the main thread.
 */
public class VcodeService {
    private static VcodeService instance;

    public static synchronized VcodeService getInstance(final Context context) {
        if (instance == null) {
            instance = new VcodeService();
        }
        return instance;
    }

    /**
     * The phone comes as the second argument (VcodeTask passes null first), type is the
     * LoginType code. Returns null when the server could not be reached.
     */
    public BaseResponse requestVcode(final String username, final String phone, final int type) {
        final Map<String, String> form = new HashMap<String, String>();
        form.put("phone", phone);
        form.put("type", String.valueOf(type));
        return BaseResponse.from(HttpUtil.post(SdkConfig.serverUrl + "/vcode", form), new VcodeResponse());
    }
}
