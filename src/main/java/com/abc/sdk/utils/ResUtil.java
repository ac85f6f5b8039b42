package com.abc.sdk.utils;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the package of the given context, so the SDK needs no
 * generated R class. 0 means no resource of that name.
 */
public class ResUtil {

    private static int getIdentifier(final Context context, final String name, final String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(final Context context, final String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(final Context context, final String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(final Context context, final String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(final Context context, final String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(final Context context, final String name) {
        return getIdentifier(context, name, "style");
    }
}
