package com.yanzhenjie.nohttp.error;

/**
 * Stand-in for NoHttp's NotFoundCacheError: no cached answer exists for the request.
 */
public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(final String message) {
        super(message);
    }
}
