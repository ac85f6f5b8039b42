package com.abc.sdk.common.entity;

/**
 * A server answer: code 0 is success, otherwise message tells why.
 */
public class BaseResponse {
    public int code = -1;
    public String message;
}
