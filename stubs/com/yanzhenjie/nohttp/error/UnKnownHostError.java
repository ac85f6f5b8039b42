package com.yanzhenjie.nohttp.error;

/**
 * Stand-in for NoHttp's UnKnownHostError: the server's host name could not be resolved.
 */
public class UnKnownHostError extends Exception {

    public UnKnownHostError(final String message) {
        super(message);
    }
}
