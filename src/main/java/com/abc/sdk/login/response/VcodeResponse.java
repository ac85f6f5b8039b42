package com.abc.sdk.login.response;

import com.abc.sdk.common.entity.BaseResponse;

/**
 * The sign-in server's answer to a verification-code request: code 0 when the code was sent.
 */
public class VcodeResponse extends BaseResponse {
}
