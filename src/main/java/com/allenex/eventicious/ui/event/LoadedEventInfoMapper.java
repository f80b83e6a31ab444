/*
 * Adapts LoadedEvent.withInfo to an RxJava Function, so loaded EventInfo can be placed into the
 * captured LoadedEvent during the attach chain.
 */
package com.allenex.eventicious.ui.event;

import com.allenex.eventicious.db.entities.EventInfo;

import io.reactivex.functions.Function;

/**
 * Augments the loaded event with the given info.
 */
final class LoadedEventInfoMapper implements Function {
    private final EventPresenter.LoadedEvent loadedEvent;

    private LoadedEventInfoMapper(final EventPresenter.LoadedEvent loadedEvent) {
        this.loadedEvent = loadedEvent;
    }

    static Function<EventInfo, EventPresenter.LoadedEvent> create(final EventPresenter.LoadedEvent loadedEvent) {
        return new LoadedEventInfoMapper(loadedEvent);
    }

    /**
     * The input is cast to EventInfo; the captured LoadedEvent stays unchanged and a copy is
     * returned.
     */
    @Override
    public Object apply(final Object o) {
        return loadedEvent.withInfo((EventInfo) o);
    }
}
