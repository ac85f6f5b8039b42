package com.yanzhenjie.nohttp.rest;

/**
 * Stand-in for NoHttp's Response: the answer's body on success, or the exception that failed
 * the request.
 */
public class Response<T> {
    private final T result;
    private final Exception exception;

    public Response(final T result, final Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
