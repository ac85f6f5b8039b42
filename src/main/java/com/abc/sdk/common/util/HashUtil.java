/*
 * Hashes the UTF-8 bytes of a text with MD5 and formats the result as 32 lowercase hex digits.
 */
package com.abc.sdk.common.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, as 32 hex digits.
 */
public class HashUtil {
    public static String digest(final String text) {
        try {
            final byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the hash as a positive number, and %032x adds back the leading zeros
            // that the number itself would drop.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
