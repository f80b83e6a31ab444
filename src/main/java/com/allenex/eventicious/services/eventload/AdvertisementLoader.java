/*
 * Builds a Single that loads an event's schedule only when the stored record for the event id and
 * language is not newer than the caller's revision. When it does load, it first loads the logo and
 * the image of every advertisement in that schedule, and only then emits the schedule. The chain
 * is built once in the constructor, and each subscription subscribes to that same chain. When no
 * load is needed, the result wraps a null schedule. equals and hashCode use the event id, key,
 * language and revision, so loaders made from the same inputs compare equal.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.content.ScheduleData;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatMessageEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

final class AdvertisementLoader extends ComponentLoaders<AdvertisementLoader.ScheduleResult> {

    private final long eventId;
    private final String eventKey;
    private final String language;
    /**
     * The revision the caller holds, passed as the second argument of UpdateChecker.isNewer
     * against the stored record.
     */
    private final ChatMessageEntity revision;
    private final Single<ScheduleResult> stream;

    private AdvertisementLoader(final ApiContract.EventService service,
                         final EventDataStore.ChatRoomDao messages,
                         final long eventId,
                         final String eventKey,
                         final String language,
                         final ChatMessageEntity revision) {
        this.eventId = eventId;
        this.eventKey = eventKey;
        this.language = language;
        this.revision = revision;

        // Trace: the stored record for (eventId, language) is used, or ChatMessageEntity.EMPTY
        // when there is none. The filter passes only when the revision has no date, the stored
        // record has no date, or the revision's whole seconds exceed the stored ones. For example,
        // a stored date of 12:00:00.900 and a revision of 12:00:01.100 give 43200 against 43201,
        // so the schedule loads. A stored date of 12:00:00.100 against a revision of 12:00:00.900
        // gives equal seconds, so the filter stops the chain and toSingle emits
        // ScheduleResult(null). Results are delivered on the io scheduler.
        stream = messages.findMessageByMessageId(eventId, language)
                .defaultIfEmpty(ChatMessageEntity.EMPTY)
                .filter(message -> UpdateChecker.isNewer(message, revision))
                .flatMap(__ -> service.loadSchedule(eventKey)
                        .flatMapMaybe(schedule -> {
                            // andThen holds the schedule back until every image completable
                            // finishes. If any image load fails, the Maybe fails, so the Single
                            // signals that error instead of a result.
                            return buildAdvertisements(schedule)
                                    .andThen(Maybe.just(schedule));
                        }))
                .map(ScheduleResult::new)
                .toSingle(new ScheduleResult(null))
                .observeOn(Schedulers.io());
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super ScheduleResult> observer) {
        // Each subscriber is attached to the chain built in the constructor, so every subscription
        // repeats the lookup and any load.
        stream.subscribe(observer);
    }

    @Override
    public boolean equals(final Object object) {
        // Identity short-circuits to true. Otherwise the exact runtime class must match, and then
        // all four key fields are compared, with null strings or revisions counted equal to each
        // other.
        if (this != object) {
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            final AdvertisementLoader that = (AdvertisementLoader) object;
            return this.eventId == that.eventId
                    && Objects.equals(this.language, that.language)
                    && Objects.equals(this.eventKey, that.eventKey)
                    && Objects.equals(this.revision, that.revision);
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps equal loaders on equal
        // hashes.
        return Objects.hash(language, eventKey, revision, eventId);
    }

    /**
     * Turns each advertisement into zero, one or two image loads, for its logo and its image,
     * whichever is non-null. An advertisement with neither gives an empty merge, which completes
     * at once. With the delay-error flag set to true at both levels, every load is attempted and
     * any error is reported only after the rest finish.
     */
    private static Completable buildAdvertisements(final ScheduleData schedule) {
        return Observable.fromIterable(schedule.getAdvertisements())
                .flatMapCompletable(ad -> {
                    final List<Completable> sources = new LinkedList<>();

                    if (ad.getLogo() != null) {
                        sources.add(new ImageSource2(ad.getLogo()));
                    }

                    if (ad.getImage() != null) {
                        sources.add(new ImageSource2(ad.getImage()));
                    }

                    return Completable.mergeDelayError(sources);
                }, true);
    }

    static AdvertisementLoader create(final ApiContract.EventService service,
                                      final EventDataStore.ChatRoomDao messages,
                                      final long eventId,
                                      final String eventKey,
                                      final String language,
                                      final ChatMessageEntity revision) {
        // The only way to build a loader, since the constructor is private.
        return new AdvertisementLoader(service, messages, eventId, eventKey, language, revision);
    }

    /**
     * Wrapped schedule, or null when the revision check skipped the load. SyncPlanner ignores a
     * null schedule.
     */
    static class ScheduleResult implements ContentItem {

        final ScheduleData schedule;

        ScheduleResult(final ScheduleData schedule) {
            this.schedule = schedule;
        }
    }
}
