package com.allenex.eventicious.ui.quickstart;

import com.allenex.eventicious.ui.common.widget.ProgressButton;

/*package*/ final class ShowProgressAction implements io.reactivex.b.a {

    private final ProgressButton button;

    private ShowProgressAction(final ProgressButton button) {
        this.button = button;
    }

    @Override
    public void a() {
        button.showProgress();
    }

    /**
     * Factory used by QuickstartView for SIGNING_IN_1, spinning the enter button.
     */
    static io.reactivex.b.a create(final ProgressButton button) {
        return new ShowProgressAction(button);
    }

}
