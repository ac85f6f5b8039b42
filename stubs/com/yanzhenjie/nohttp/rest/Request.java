package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for NoHttp's Request: a URL, a method and the form parameters to send.
 */
public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public Request(final String url, final RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> add(final String key, final String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
