package com.yanzhenjie.nohttp.error;

/**
 * Stand-in for NoHttp's URLError: the request URL is malformed.
 */
public class URLError extends Exception {

    public URLError(final String message) {
        super(message);
    }
}
