package pay.winner.cn.paylibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Debug log of the cashier library: it writes only when the host app is debuggable.
 */
public class LogUtils {
    private static final String TAG = "PayLibrary";
    private static boolean enabled;

    public static void init(final Context context) {
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void log(final String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
