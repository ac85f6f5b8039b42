package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

/**
 * Stand-in for NoHttp's database cookie store. It stores no cookies, so the switch changes nothing.
 */
public class DBCookieStore {
    public DBCookieStore(final Context context) {
    }

    public DBCookieStore setEnable(final boolean enable) {
        return this;
    }
}
