/*
 * Adapts LoadedEvent.withAccessible to an RxJava Function, so the going flag can be mapped onto
 * the event loaded so far.
 */
package com.allenex.eventicious.ui.event;

import io.reactivex.functions.Function;

/**
 * Augments the loaded event with the new access info.
 */
final class LoadedEventFlagMapper implements Function {
    private final EventPresenter.LoadedEvent loadedEvent;

    private LoadedEventFlagMapper(final EventPresenter.LoadedEvent loadedEvent) {
        this.loadedEvent = loadedEvent;
    }

    static Function<Boolean, EventPresenter.LoadedEvent> create(final EventPresenter.LoadedEvent loadedEvent) {
        return new LoadedEventFlagMapper(loadedEvent);
    }

    /**
     * Raw type: the input is cast to Boolean, so any other value type throws ClassCastException
     * when mapped.
     */
    @Override
    public Object apply(final Object o) {
        return loadedEvent.withAccessible((Boolean) o);
    }
}
