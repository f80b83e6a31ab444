/*
 * Dismiss listener that removes the dismissed dialog from the shared set it was given, keeping
 * AlertDialogHost's set of open dialogs in step with what is on screen.
 */
package com.allenex.eventicious.ui.web.js;

import android.content.DialogInterface;

import java.util.Set;

final class DismissRemover implements DialogInterface.OnDismissListener {

    private final Set dialogs;

    private DismissRemover(final Set dialogs) {
        this.dialogs = dialogs;
    }

    static DialogInterface.OnDismissListener create(final Set dialogs) {
        return new DismissRemover(dialogs);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        //noinspection SuspiciousMethodCalls
        dialogs.remove(dialog);
    }
}
