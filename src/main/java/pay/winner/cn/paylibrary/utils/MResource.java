package pay.winner.cn.paylibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Looks up the cashier library's resources by type and name in the package of the given
 * context, so the library needs no generated R class. 0 means no resource of that name.
 */
public class MResource {

    public static int getIdByName(final Context context, final String type, final String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The view of the dialog whose id has the given name. */
    public static View findView(final Dialog dialog, final String name) {
        return dialog.findViewById(getIdByName(dialog.getContext(), "id", name));
    }
}
