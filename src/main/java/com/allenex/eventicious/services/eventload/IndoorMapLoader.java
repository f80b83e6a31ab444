/*
 * Builds a Single that loads an event's indoor maps through the map service only when the stored
 * record from findAttendees is not newer than the caller's revision. The chain is assembled once
 * in the constructor. When the check stops it, the result wraps a null list. equals and hashCode
 * use the numeric id, the string key, the language and the revision.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.content.IndoorMap;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatMessageEntity;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

final class IndoorMapLoader extends ComponentLoaders<IndoorMapLoader.IndoorMapResult> {

    private final long eventId;
    private final String eventKey;
    private final String language;
    private final ChatMessageEntity revision;
    private final Single<IndoorMapResult> stream;

    /**
     * eventId is the numeric id used for the local lookup, while eventId_ is the string key sent
     * to loadIndoorMaps and kept as eventKey.
     */
    private IndoorMapLoader(final ApiContract.MapService service,
                      final EventDataStore.SessionAttendeeDao messages,
                      final long eventId,
                      final String eventId_,
                      final String language,
                      final ChatMessageEntity revision) {
        this.eventId = eventId;
        this.eventKey = eventId_;
        this.language = language;
        this.revision = revision;

        // A missing record becomes ChatMessageEntity.EMPTY before the UpdateChecker.isNewer check.
        // If the revision's whole seconds do not exceed the stored ones, and both dates are
        // present, the chain ends empty and toSingle emits IndoorMapResult(null). A failed service
        // call reaches the subscriber as an error, and results arrive on the io scheduler.
        stream = messages.findAttendees(eventId, language)
                .defaultIfEmpty(ChatMessageEntity.EMPTY)
                .filter(message -> UpdateChecker.isNewer(message, revision))
                .flatMap(__ -> service
                        .loadIndoorMaps(eventId_)
                        .toMaybe())
                .map(IndoorMapResult::new)
                .toSingle(new IndoorMapResult(null))
                .observeOn(Schedulers.io());
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super IndoorMapResult> observer) {
        // Subscribes the observer to the prebuilt chain, so each subscription repeats the lookup
        // and any load.
        stream.subscribe(observer);
    }

    @Override
    public boolean equals(final Object object) {
        if (this != object) {
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            final IndoorMapLoader that = (IndoorMapLoader) object;
            // Compares the same four fields that hashCode hashes, and treats null strings or
            // revisions as equal to each other.
            return this.eventId == that.eventId
                    && Objects.equals(this.eventKey, that.eventKey)
                    && Objects.equals(this.language, that.language)
                    && Objects.equals(revision, that.revision);
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The field order differs from AdvertisementLoader, but it matches the fields equals
        // compares.
        return Objects.hash(eventId, eventKey, language, revision);
    }

    static IndoorMapLoader create(final ApiContract.MapService service,
                            final EventDataStore.SessionAttendeeDao messages,
                            final long eventId,
                            final String eventId_,
                            final String language,
                            final ChatMessageEntity revision) {
        return new IndoorMapLoader(service, messages, eventId, eventId_, language, revision);
    }

    /**
     * Holds the loaded list, or null when no load was done. SyncPlanner skips a null list.
     */
    static class IndoorMapResult implements ContentItem {

        final List<IndoorMap> indoorMaps;

        IndoorMapResult(final List<IndoorMap> indoorMaps) {
            this.indoorMaps = indoorMaps;
        }
    }
}
