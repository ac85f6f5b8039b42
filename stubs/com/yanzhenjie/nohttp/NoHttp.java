package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * Stand-in for NoHttp's entry point (NoHttp 1.1.x, not served by Maven Central): it keeps the
 * configuration, creates string requests and request queues that do real HTTP.
 */
public class NoHttp {
    private static InitializationConfig config;

    public static void initialize(final InitializationConfig initializationConfig) {
        config = initializationConfig;
    }

    /** The configuration given to initialize, or null before it. */
    public static InitializationConfig getInitializeConfig() {
        return config;
    }

    public static Request<String> createStringRequest(final String url, final RequestMethod method) {
        return new Request<String>(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
