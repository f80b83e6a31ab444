package com.allenex.eventicious.ui.quickstart;

import com.allenex.eventicious.ui.common.widget.ProgressButton;

/*package*/ final class HideProgressAction implements io.reactivex.b.a {

    private final ProgressButton button;

    private HideProgressAction(final ProgressButton button) {
        this.button = button;
    }

    @Override
    public void a() {
        button.hideProgress();
    }

    /**
     * Factory used by QuickstartView to stop the enter button's spinner on sign-in error.
     */
    static io.reactivex.b.a create(final ProgressButton button) {
        return new HideProgressAction(button);
    }

}
