package com.abc.sdk.login;

/**
 * Settings of the float view that the game may change.
 */
public class FloatConfig {
    /** While set, the float view neither tucks itself away nor toggles on a shake. */
    public static boolean isLocked = false;
}
