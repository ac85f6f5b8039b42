package com.abc.sdk.common.entity;

/**
 * Login page look. headMode 0 hides the head image; titleMode 1 shows the title bar, 0 neither bar.
 */
public class UiConfig {
    public static int headMode = 1;
    public static int titleMode = 0;
}
