/*
 * Runs two database steps in order for a finished load result: updateEventsLogins for the event's
 * id, key and locale, then a lookup with findEventByUuid that saves a pin entity only when no
 * event row is found. All ids are read from the result when the object is built, and no database
 * work starts until it is subscribed.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.converters.EntityFactory;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.EventEntity;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;

final class EntityCacheSource extends Completable {

    private final Completable source;

    private EntityCacheSource(final EventDataStore.ChatRoomDao rooms,
                              final LoadResult result) {
        // The key comes from the request's contentPath, and the language from contentLocale.
        final long eventId = result.settings.request.request.eventId;
        final String eventKey = result.settings.request.request.contentPath;
        final String language = result.settings.request.contentLocale;

        final Completable getRooms = rooms.updateEventsLogins(eventId, eventKey, language);

        // The pin is built once here from this result's ids. createPin takes language before
        // eventKey, while updateEventsLogins takes eventKey before language.
        final EventEntity pin = EntityFactory.createPin(eventId, language, eventKey);
        // switchIfEmpty runs saveEvent only when the lookup is empty, so an existing row is left
        // as it is. ignoreElement drops the found or saved value and keeps only completion or
        // error.
        final Completable createPin = rooms
                .findEventByUuid(eventId, language)
                .switchIfEmpty(Maybe.just(pin).flatMap(pin_ -> rooms.saveEvent(pin_).toMaybe()))
                .ignoreElement();

        // The pin step starts only after the first step completes, and an error in the first step
        // skips it.
        source = Completable.concatArray(getRooms, createPin);
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        source.subscribe(observer);
    }

    static EntityCacheSource create(final EventDataStore.ChatRoomDao rooms,
                                    final LoadResult result) {
        return new EntityCacheSource(rooms, result);
    }
}
