package com.allenex.eventicious.ui.map.location;

import io.reactivex.b.g;

/**
 * Forwards each emitted value to the view's title. Values must be Strings, or the cast throws
 * ClassCastException.
 */
final class TitleConsumer implements g {
    private final LocationMapContract.MapView2 view;

    private TitleConsumer(LocationMapContract.MapView2 view) {
        this.view = view;
    }

    static g create(LocationMapContract.MapView2 view) {
        return new TitleConsumer(view);
    }

    @Override
    public void b(Object value) {
        view.setTitle((String) value);
    }
}
