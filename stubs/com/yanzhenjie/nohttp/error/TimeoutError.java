package com.yanzhenjie.nohttp.error;

/**
 * Stand-in for NoHttp's TimeoutError: the connection or the read timed out.
 */
public class TimeoutError extends Exception {

    public TimeoutError(final String message) {
        super(message);
    }
}
