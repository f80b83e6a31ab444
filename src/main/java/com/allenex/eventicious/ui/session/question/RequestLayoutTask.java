/*
 * Wraps a requestLayout call on one EditText in a Runnable, so the layout request can be handed to
 * anything that runs Runnables.
 */
package com.allenex.eventicious.ui.session.question;

import android.widget.EditText;

final class RequestLayoutTask implements Runnable {

    private final EditText editText;

    private RequestLayoutTask(EditText editText) {
        this.editText = editText;
    }

    static Runnable create(EditText editText) {
        return new RequestLayoutTask(editText);
    }

    @Override
    public void run() {
        editText.requestLayout();
    }
}
