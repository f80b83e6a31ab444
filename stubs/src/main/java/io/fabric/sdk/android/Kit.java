// Stand-in for Fabric's Kit (io.fabric.sdk.android), which no registry serves; written from the
// app's callers.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * A part started by {@link Fabric#with}.
 */
public abstract class Kit {
    protected abstract void onStart(Context context);
}
