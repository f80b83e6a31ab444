/*
 * Raw Consumer that casts each value to MapInfo2 and passes it to the view's setMap; a value of
 * any other type throws ClassCastException.
 */
package com.allenex.eventicious.ui.map.location;

import com.allenex.eventicious.db.entities.MapInfo2;

import io.reactivex.functions.Consumer;

final class MapConsumer implements Consumer {
    private final LocationMapContract.MapView2 view;

    private MapConsumer(LocationMapContract.MapView2 view) {
        this.view = view;
    }

    static Consumer create(LocationMapContract.MapView2 view) {
        return new MapConsumer(view);
    }

    @Override
    public void accept(Object value) {
        view.setMap((MapInfo2) value);
    }
}
