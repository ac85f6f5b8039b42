package com.yanzhenjie.nohttp.cache;

import android.content.Context;

/**
 * Stand-in for NoHttp's database cache store. It caches nothing, so the switch changes nothing.
 */
public class DBCacheStore {
    public DBCacheStore(final Context context) {
    }

    public DBCacheStore setEnable(final boolean enable) {
        return this;
    }
}
