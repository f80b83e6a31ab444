package com.allenex.eventicious.ui.events;

/**
 * Action that calls unhighlight() on the given background each time it runs.
 */
final class ShowBackgroundAction implements io.reactivex.b.a {
    private final SearchInputBackground background;

    private ShowBackgroundAction(SearchInputBackground background) {
        this.background = background;
    }

    static io.reactivex.b.a of(SearchInputBackground background) {
        return new ShowBackgroundAction(background);
    }

    @Override
    public void a() {
        background.unhighlight();
    }
}
