/*
 * Base class for one feature of an event. It pairs a component setting with the event id, exposes
 * the component's name, icon, uuid and group ids, and keeps a stream of AppEvent state values.
 * start subscribes the subclass's createStateSource, with repeats removed, into a relay that
 * begins at AppEvent.of(0); stop clears that subscription. Subclasses supply createKey to build
 * the component's view. Two components are equal when their class, event id and component all
 * match.
 */
package com.allenex.eventicious.services.events;

import android.content.Context;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.app.badge.AppEvent;
import com.allenex.eventicious.ui.common.ViewFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

public abstract class EventComponent<T extends EventSettings.Component> {
    protected final long eventId;
    protected final T component;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The relay keeps its last value across stop and start, so getStateChanges always emits
     * something to a new subscriber. That value is AppEvent.of(0) until a source pushes one.
     */
    private final BehaviorRelay<AppEvent> stateRelay = BehaviorRelay.createDefault(AppEvent.of(0));

    EventComponent(long eventId, T component) {
        this.eventId = eventId;
        this.component = component;
    }

    void start(Context context) {
        Logger.log("EventComponent", "Start component %s", getTitle());
        // distinctUntilChanged stops equal consecutive states from reaching the relay. With the
        // default empty source, the relay stays at its initial value.
        disposables.add(createStateSource(context).distinctUntilChanged().subscribe(stateRelay));
    }

    void stop(Context context) {
        Logger.log("EventComponent", "Stop component %s", getTitle());
        // clear disposes the subscriptions but leaves the container usable, so the component can
        // be started again after a stop.
        disposables.clear();
    }

    public final String getTitle() {
        return component.getName();
    }

    /**
     * Returns the component's icon value.
     */
    public final String getDescription() {
        return component.getIcon();
    }

    public final String getKey() {
        return component.getUuid();
    }

    /**
     * These group ids are what the component filter in EventFilter matches against the record's
     * acl list.
     */
    public final List<Long> getIds() {
        return component.getGroups();
    }

    public final Observable<AppEvent> getStateChanges() {
        return stateRelay;
    }

    protected Observable<AppEvent> createStateSource(Context context) {
        return Observable.empty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes keeps two different subclasses that wrap the same component from
        // counting as equal.
        if (o == null || getClass() != o.getClass()) return false;
        EventComponent that = (EventComponent) o;
        return eventId == that.eventId &&
                Objects.equals(component, that.component);
    }

    @Override
    public int hashCode() {
        return Objects.hash(component, eventId);
    }

    public abstract ViewFactory createKey();
}
