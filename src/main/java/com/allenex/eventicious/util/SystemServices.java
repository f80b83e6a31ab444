/*
 * Passes a service name straight to Context.getSystemService, which returns null for a name it
 * does not know.
 */
package com.allenex.eventicious.util;

import android.content.Context;

/**
 * Looks up system services by name.
 */
public final class SystemServices {

    private SystemServices() {
    }

    public static Object getService(Context context, String name) {
        return context.getSystemService(name);
    }
}
