package com.abc.sdk.common.dialog;

/**
 * Receives the user's answer in the real-name dialog.
 */
public interface RealNameListener {
    void onRealNameResult(RealNameResult result, String msg);
}
