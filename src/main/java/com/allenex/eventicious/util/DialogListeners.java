/*
 * Holds one shared listener that does nothing; every call of getEmptyListener returns the same
 * instance, and because it has no state, one instance serves all dialogs.
 */
package com.allenex.eventicious.util;

import android.content.DialogInterface;

/**
 * Shared dialog listeners.
 */
public final class DialogListeners {

    private static final DialogInterface.OnClickListener EMPTY = (dialog, which) -> {
    };

    private DialogListeners() {
    }

    /**
     * A click listener that does nothing; the dialog closes by itself.
     */
    public static DialogInterface.OnClickListener getEmptyListener() {
        return EMPTY;
    }
}
