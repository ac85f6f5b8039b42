package pay.winner.cn.paylibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts for the cashier library.
 */
public class ToastUtil {

    public static void show(final Context context, final String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
