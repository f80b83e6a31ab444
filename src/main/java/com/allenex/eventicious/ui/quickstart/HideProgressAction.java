/*
 * Wraps a ProgressButton so hiding its progress can run as an RxJava Action, as QuickstartView
 * does through Completable.fromAction when a sign-in fails.
 */
package com.allenex.eventicious.ui.quickstart;

import com.allenex.eventicious.ui.common.widget.ProgressButton;

import io.reactivex.functions.Action;

/*package*/ final class HideProgressAction implements Action {

    private final ProgressButton button;

    private HideProgressAction(final ProgressButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.hideProgress();
    }

    static Action create(final ProgressButton button) {
        return new HideProgressAction(button);
    }

}
