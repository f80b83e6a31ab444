// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves; written from the app's
// callers.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the kits it is given.
 */
public class Fabric {
    private static Fabric instance;

    private Fabric() {
    }

    public static synchronized Fabric with(final Context context, final Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
            for (Kit kit : kits) {
                kit.onStart(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context);
            }
        }
        return instance;
    }
}
