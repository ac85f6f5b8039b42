package com.yanzhenjie.nohttp.error;

/**
 * Stand-in for NoHttp's NetworkError: the server could not be reached (connection refused or broken).
 */
public class NetworkError extends Exception {

    public NetworkError(final String message) {
        super(message);
    }
}
