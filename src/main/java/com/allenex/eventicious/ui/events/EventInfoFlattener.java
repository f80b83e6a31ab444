/*
 * Adapts the event DAO's refresh call to an RxJava Function, so a flatMap stage can hand a list of
 * events to refresh and continue with the SingleSource it returns. SearchModelImpl uses it right
 * after online keys are written onto the loaded entities.
 */
package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.EventInfo;

import java.util.List;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

final class EventInfoFlattener implements Function<List<EventInfo>, SingleSource<List<EventInfo>>> {
    private final EventDataStore.EventInfoDao source;

    private EventInfoFlattener(final EventDataStore.EventInfoDao source) {
        this.source = source;
    }

    static Function<List<EventInfo>, SingleSource<List<EventInfo>>> of(
            final EventDataStore.EventInfoDao source) {
        return new EventInfoFlattener(source);
    }

    @Override
    public SingleSource<List<EventInfo>> apply(final List<EventInfo> events) {
        return source.refresh(events);
    }
}
