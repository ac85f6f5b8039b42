/*
 * Keeps the SDK's text and flag settings in one SharedPreferences file, each under its own key.
 * Most text values go through the get and put helpers, and the notice flag and the pay amount read
 * the file directly. Text getters return an empty string for a missing key, except getPayAmount,
 * which returns null. Every write uses apply, so a new value can be read back at once while the
 * disk write finishes in the background.
 */
package com.abc.sdk.common.entity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings, in its own preferences file.
 */
public class SdkPrefs {
    private static final String FILE = "abc_sdk_prefs";
    private static final String NOTICE_KEY = "notice_key";
    /** One setting: the notice shows every time when set, its box "don't show again" unchecks it. */
    private static final String SHOW_NOTICE = "show_notice";
    private static final String SERVICE_PHONE = "service_phone";
    private static final String SERVICE_QQ = "service_qq";
    private static final String LOGIN_MOBILE = "login_mobile";
    private static final String TERMS_URL = "terms_url";
    private static final String USER_SERVICE_URL = "user_service_url";
    private static final String PAY_AMOUNT = "pay_amount";

    /**
     * MODE_PRIVATE restricts the file to this app. The platform caches the instance for each file
     * name, so calling this on every access does not reread the file.
     */
    private static SharedPreferences prefs(final Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as an empty string, so callers cannot tell an unset value
     * from one saved as empty.
     */
    private static String get(final Context context, final String key) {
        return prefs(context).getString(key, "");
    }

    private static void put(final Context context, final String key, final String value) {
        // apply updates memory at once and writes to disk later, so the process dying before that
        // write can lose the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getNoticeKey(final Context context) {
        return get(context, NOTICE_KEY);
    }

    public static void saveNoticeKey(final Context context, final String key) {
        put(context, NOTICE_KEY, key);
    }

    public static boolean isNoticeForced(final Context context) {
        // This reads the same stored flag as isShowCouponNotice, so the two getters always agree.
        return isShowCouponNotice(context);
    }

    public static boolean isShowCouponNotice(final Context context) {
        // The default is false, so the flag reads as off until setShowCouponNotice(true) has been
        // saved.
        return prefs(context).getBoolean(SHOW_NOTICE, false);
    }

    public static void setShowCouponNotice(final Context context, final boolean show) {
        prefs(context).edit().putBoolean(SHOW_NOTICE, show).apply();
    }

    public static String getServicePhone(final Context context) {
        return get(context, SERVICE_PHONE);
    }

    public static void setServicePhone(final Context context, final String phone) {
        put(context, SERVICE_PHONE, phone);
    }

    public static String getServiceQQ(final Context context) {
        return get(context, SERVICE_QQ);
    }

    public static void setServiceQQ(final Context context, final String qq) {
        put(context, SERVICE_QQ, qq);
    }

    public static String getLoginMobile(final Context context) {
        return get(context, LOGIN_MOBILE);
    }

    public static void setLoginMobile(final Context context, final String mobile) {
        put(context, LOGIN_MOBILE, mobile);
    }

    public static String getTermsUrl(final Context context) {
        return get(context, TERMS_URL);
    }

    public static void setTermsUrl(final Context context, final String url) {
        put(context, TERMS_URL, url);
    }

    public static String getUserServiceUrl(final Context context) {
        return get(context, USER_SERVICE_URL);
    }

    public static void setUserServiceUrl(final Context context, final String url) {
        put(context, USER_SERVICE_URL, url);
    }

    public static String getPayAmount(final Context context) {
        // Unlike the other getters, this one uses null as the default, so callers must handle null
        // when no amount has been saved.
        return prefs(context).getString(PAY_AMOUNT, null);
    }

    public static void setPayAmount(final Context context, final String amount) {
        put(context, PAY_AMOUNT, amount);
    }
}
