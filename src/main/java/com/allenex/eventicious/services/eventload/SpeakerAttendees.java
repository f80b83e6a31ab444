/*
 * Preloads the thumbnails of attendees whose role is speaker from one AttendeeList. It merges one
 * image source per thumbnail and completes once all of them have finished, with errors held until
 * the end. A null attendee list completes at once.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.content.Attendee;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.LinkedList;
import java.util.List;

final class SpeakerAttendees extends Completable {
    private final CompletableSource source;

    SpeakerAttendees(AttendeesLoader.AttendeeList attendeeList) {
        source = Single.just(attendeeList).flatMapCompletable(entity -> {
            if (entity.attendees == null) {
                return Completable.complete();
            }

            List<CompletableSource> avatars = new LinkedList<>();
            for (Attendee item : entity.attendees) {
                final String role = item.getRole();
                // The role is uppercased before it is compared with the string form of
                // Role.SPEAKER, so "speaker" and "Speaker" compare alike; attendees without a
                // thumbnail are skipped.
                if (role != null && com.allenex.eventicious.db.entities.Attendee.Role.SPEAKER.toString().equals(role.toUpperCase())
                        && item.getThumbnail() != null) {
                    avatars.add(new ImageSource2(item.getThumbnail()));
                }
            }

            return Completable.mergeDelayError(avatars);
        });
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
