/*
 * Goes through a load result's content items and preloads speaker thumbnails for each AttendeeList
 * through SpeakerAttendees, mapping every other item to an empty Completable. All of them run
 * together with errors held until the end, and an empty items list completes at once.
 */
package com.allenex.eventicious.services.eventload;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

final class SpeakersUpdate extends Completable {
    private final CompletableSource source;

    SpeakersUpdate(final LoadResult loadResult) {
        source = Observable.fromIterable(loadResult.items).map(component -> {
            if (component instanceof AttendeesLoader.AttendeeList) {
                return new SpeakerAttendees((AttendeesLoader.AttendeeList) component);
            }

            return Completable.complete();
        }).toList().flatMapCompletable(Completable::mergeDelayError);
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
