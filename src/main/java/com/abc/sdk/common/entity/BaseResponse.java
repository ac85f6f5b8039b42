package com.abc.sdk.common.entity;

import org.json.JSONObject;

/**
 * A server answer: code 0 is success, otherwise message tells why.
 */
public class BaseResponse {
    public int code = -1;
    public String message;

    /** Fills response with the server's JSON answer; no answer (null) gives null. */
    public static <T extends BaseResponse> T from(final JSONObject answer, final T response) {
        if (answer == null) {
            return null;
        }
        response.code = answer.optInt("code", -1);
        response.message = answer.optString("message", "");
        return response;
    }
}
