package com.abc.sdk.common.dialog;

/**
 * The user's answer in the real-name dialog: SUCCESS to verify now, SKIP to go on without.
 */
public enum RealNameResult {
    SUCCESS,
    SKIP
}
