package com.ss.android.common.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service's EventUtils, which is not served: it records each
 * registration event it is given instead of sending it.
 */
public class EventUtils {
    private static final List<String> registerEvents = new ArrayList<String>();

    public static synchronized void setRegister(final String method, final boolean success) {
        registerEvents.add(method + ":" + success);
    }

    /** The registration events recorded so far, as "method:success". */
    public static synchronized List<String> getRegisterEvents() {
        return new ArrayList<String>(registerEvents);
    }
}
