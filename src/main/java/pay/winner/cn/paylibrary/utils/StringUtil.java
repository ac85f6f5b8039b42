package pay.winner.cn.paylibrary.utils;

/**
 * Text helpers of the cashier library.
 */
public class StringUtil {

    /** True for null, blank text, and the "null" that JSON gives for a null value. */
    public static boolean isEmpty(final String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text.trim());
    }

    /** The phone number as typed without spaces and dashes, e.g. "138 0013-8000" -> "13800138000". */
    public static String formatPhone(final String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s-]", "");
    }

    /** Server text for display: trimmed, with written "\n" sequences turned into line breaks. */
    public static String formatText(final String text) {
        return text == null ? "" : text.replace("\\n", "\n").trim();
    }
}
