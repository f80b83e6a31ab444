/*
 * A raw Consumer that copies every entry of each received map into one target map. SyncPlanner
 * uses it to gather converted tracks for the sessions step.
 */
package com.allenex.eventicious.services.eventload;

import io.reactivex.functions.Consumer;

import java.util.Map;

final class TrackMapMerger implements Consumer {

    private final Map target;

    private TrackMapMerger(final Map target) {
        this.target = target;
    }

    static <T extends Map> Consumer<T> create(final Map target) {
        return new TrackMapMerger(target);
    }

    @Override
    public void accept(final Object value) {
        // An existing key takes the newer value. A value that is not a Map throws
        // ClassCastException.
        target.putAll((Map) value);
    }
}
