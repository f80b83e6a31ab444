/*
 * Builds a Single that loads an event's map info list, using the string key, only when the stored
 * record from findAttendees is not newer than the caller's revision. The chain is assembled once
 * in the constructor. When the revision check stops it, the result wraps null. equals and hashCode
 * use the event id, key, language and revision, so loaders built from the same inputs compare
 * equal.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.content.MapInfo;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatMessageEntity;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

final class MapInfoLoader extends ComponentLoaders<MapInfoLoader.MapInfoResult> {

    private final long eventId;
    private final String eventKey;
    private final String language;
    private final ChatMessageEntity revision;
    private final Single<MapInfoResult> stream;

    private MapInfoLoader(final ApiContract.MapService service,
                          final EventDataStore.SessionAttendeeDao messages,
                          final long eventId,
                          final String eventKey,
                          final String language,
                          final ChatMessageEntity revision) {
        this.eventId = eventId;
        this.eventKey = eventKey;
        this.language = language;
        this.revision = revision;

        // A missing record becomes ChatMessageEntity.EMPTY, and UpdateChecker.isNewer compares
        // whole seconds. For example, a stored date of 10:15:30.400 against a revision of
        // 10:15:30.999 gives equal seconds, so the load is skipped and toSingle emits
        // MapInfoResult(null). A service error is passed on to the subscriber, and delivery
        // happens on the io scheduler.
        stream = messages.findAttendees(eventId, language)
                .defaultIfEmpty(ChatMessageEntity.EMPTY)
                .filter(message -> UpdateChecker.isNewer(message, revision))
                .flatMap(__ -> service
                        .loadMapInfos(eventKey)
                        .toMaybe())
                .map(MapInfoResult::new)
                .toSingle(new MapInfoResult(null))
                .observeOn(Schedulers.io());
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super MapInfoResult> observer) {
        // Attaches the observer to the chain built once in the constructor, so every subscription
        // repeats the stored-record check.
        stream.subscribe(observer);
    }

    @Override
    public boolean equals(final Object object) {
        if (this != object) {
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            final MapInfoLoader that = (MapInfoLoader) object;
            // Exact class match is required. The key, language and revision are compared
            // null-safely.
            return this.eventId == that.eventId
                    && Objects.equals(this.eventKey, that.eventKey)
                    && Objects.equals(this.language, that.language)
                    && Objects.equals(revision, that.revision);
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, keeping equal loaders on equal hashes.
        return Objects.hash(eventId, eventKey, language, revision);
    }

    static MapInfoLoader create(final ApiContract.MapService service,
                                final EventDataStore.SessionAttendeeDao messages,
                                final long eventId,
                                final String eventKey,
                                final String language,
                                final ChatMessageEntity revision) {
        return new MapInfoLoader(service, messages, eventId, eventKey, language, revision);
    }

    /**
     * Holds the loaded map infos, or null when no load was done. SyncPlanner checks for null
     * before writing anything.
     */
    static class MapInfoResult implements ContentItem {

        final List<MapInfo> mapInfos;

        MapInfoResult(final List<MapInfo> mapInfos) {
            this.mapInfos = mapInfos;
        }
    }
}
