package com.abc.sdk.common.util;

/**
 * Helper type that SafeLoginView keeps a field of; it has no members in use.
 */
public class SdkHelper {
}
