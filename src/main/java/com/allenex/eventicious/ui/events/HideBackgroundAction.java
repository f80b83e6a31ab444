package com.allenex.eventicious.ui.events;

/**
 * Action that calls highlight() on the given background each time it runs.
 */
final class HideBackgroundAction implements io.reactivex.b.a {
    private final SearchInputBackground background;

    private HideBackgroundAction(SearchInputBackground background) {
        this.background = background;
    }

    static io.reactivex.b.a of(SearchInputBackground background) {
        return new HideBackgroundAction(background);
    }

    @Override
    public void a() {
        background.highlight();
    }
}
