/*
 * Raw Consumer that casts each value to String and passes it to the view's setTitle; a value of
 * any other type throws ClassCastException.
 */
package com.allenex.eventicious.ui.map.location;

import io.reactivex.functions.Consumer;

final class TitleConsumer implements Consumer {
    private final LocationMapContract.MapView2 view;

    private TitleConsumer(LocationMapContract.MapView2 view) {
        this.view = view;
    }

    static Consumer create(LocationMapContract.MapView2 view) {
        return new TitleConsumer(view);
    }

    @Override
    public void accept(Object value) {
        view.setTitle((String) value);
    }
}
