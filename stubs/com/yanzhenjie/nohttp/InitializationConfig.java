package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

/**
 * Stand-in for NoHttp's InitializationConfig: the timeouts and stores NoHttp is set up with.
 * The stores, executor and retry count are taken and not acted on.
 */
public class InitializationConfig {
    private int connectionTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;

    public static Builder newBuilder(final Context context) {
        return new Builder(context);
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** Builds an InitializationConfig step by step. */
    public static class Builder {
        private final InitializationConfig config;

        private Builder(final Context context) {
            config = new InitializationConfig();
        }

        public Builder connectionTimeout(final int timeout) {
            config.connectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(final int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        public Builder cacheStore(final DBCacheStore cacheStore) {
            return this;
        }

        public Builder cookieStore(final DBCookieStore cookieStore) {
            return this;
        }

        public Builder networkExecutor(final OkHttpNetworkExecutor executor) {
            return this;
        }

        /**
         * The count is dropped, so no request is ever retried; NoHttp retries a failed request up
         * to this many times.
         */
        public Builder retry(final int count) {
            return this;
        }

        public InitializationConfig build() {
            return config;
        }
    }
}
