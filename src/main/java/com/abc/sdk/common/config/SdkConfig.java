package com.abc.sdk.common.config;

/**
 * Settings the game sets before it starts the SDK.
 */
public class SdkConfig {
    /** Shows the link from the SMS-code page to the name and password login. */
    public static boolean showChangeCommon = true;
    /** Address of the sign-in server, such as http://host:port. */
    public static String serverUrl = "";
    /** Address of the billing server. */
    public static String payServerUrl = "";
}
