package com.abc.sdk.common.util;

import java.math.BigDecimal;

/**
 * Checks and formats money amounts typed or sent as text.
 */
public class AmountChecker {
    public static boolean isEmpty(final String text) {
        return text == null || text.trim().length() == 0;
    }

    /** A numeric text in its shortest form (10.50 becomes 10.5); other text is kept. */
    public static String toAmount(final String text) {
        if (isEmpty(text)) {
            return "";
        }
        try {
            return new BigDecimal(text.trim()).stripTrailingZeros().toPlainString();
        } catch (final NumberFormatException e) {
            return text;
        }
    }

    /** Whole positive numbers only, small enough for an int. */
    public static boolean isValidAmount(final String text) {
        return text != null && text.matches("[1-9][0-9]{0,8}");
    }
}
