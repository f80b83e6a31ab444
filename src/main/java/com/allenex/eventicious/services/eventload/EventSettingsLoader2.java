/*
 * Replaces the stored version record for the result's event and language. It calls
 * markMessageDeleted for that event id and language, then inserts the result's version record.
 * Both completables are made at construction and run in that order when subscribed.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatMessageEntity;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

final class EventSettingsLoader2 extends Completable {

    private final Completable source;

    private EventSettingsLoader2(final EventDataStore.ChatRoomDao chat,
                                 final LoadResult result) {
        final ChatMessageEntity message = result.settings.request.version;

        final Completable deletePending = chat.markMessageDeleted(message.getEventId(), message.getLanguage());
        final Completable saveMessage = chat.insertMessage(message);

        // The mark is applied before the new record is inserted, and if it fails the insert is
        // skipped.
        source = Completable.concatArray(deletePending, saveMessage);
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        source.subscribe(observer);
    }

    static EventSettingsLoader2 create(final EventDataStore.ChatRoomDao chat,
                                       final LoadResult result) {
        return new EventSettingsLoader2(chat, result);
    }
}
