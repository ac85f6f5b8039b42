package com.yanzhenjie.nohttp;

/**
 * Stand-in for NoHttp's RequestMethod: the HTTP method of a request.
 */
public enum RequestMethod {
    GET, POST
}
