/*
 * Wraps a ProgressButton so showing its progress can run as an RxJava Action, as QuickstartView
 * does through Completable.fromAction when the sign-in button starts a sign-in.
 */
package com.allenex.eventicious.ui.quickstart;

import com.allenex.eventicious.ui.common.widget.ProgressButton;

import io.reactivex.functions.Action;

/*package*/ final class ShowProgressAction implements Action {

    private final ProgressButton button;

    private ShowProgressAction(final ProgressButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.showProgress();
    }

    static Action create(final ProgressButton button) {
        return new ShowProgressAction(button);
    }

}
