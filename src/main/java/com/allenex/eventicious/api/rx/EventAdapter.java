/*
 * Adapts the blocking event service to Rx. Most methods wrap one backend call in
 * Single.fromCallable, so the call runs on each subscription and any exception it throws becomes
 * the Single's error. searchEvents also maps a not-found failure to an empty result.
 * downloadWithProgress turns the backend's progress callback into a stream of fractions and
 * deletes the destination file when the download fails or the subscriber leaves.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.events.EventInfo;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.api.events.SearchResult;
import com.allenex.eventicious.api.events.content.EventContentInfo;
import com.allenex.eventicious.api.events.content.EventUpdateInfo;
import com.allenex.eventicious.api.events.content.ScheduleData;
import com.allenex.eventicious.api.exception.ApiException;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class EventAdapter implements ApiContract.EventService {

    private final EventApi.EventService api;

    EventAdapter(final EventApi.EventService api) {
        this.api = api;
    }

    @Override
    public Single<List<EventInfo>> loadEvents(final long userId, final String userToken) {
        return Single.fromCallable(() -> api.getEvents(userId, userToken));
    }

    @Override
    public Single<List<SearchResult>> searchEvents(final long userId, final String query, final String authToken) {
        // On failure, the error is filtered with ApiException.isNotFound. A match maps to an empty
        // list; any other error leaves the Maybe empty, and switchIfEmpty re-raises the original
        // throwable unchanged.
        return Single.fromCallable(() -> api.searchEvents(userId, query, authToken))
                .onErrorResumeNext(throwable -> Single.just(throwable)
                        .filter(ApiException::isNotFound)
                        .switchIfEmpty(Maybe.error(throwable))
                        .map(throwable1 -> Collections.<SearchResult>emptyList())
                        .toSingle());
    }

    @Override
    public Single<EventContentInfo> loadEventContent(final long eventId, final String authToken, final String contentType) {
        return Single.fromCallable(() -> api.getEventContent(eventId, authToken, contentType));
    }

    @Override
    public Single<EventUpdateInfo> loadEventUpdates(final String authToken) {
        return Single.fromCallable(() -> api.getEventUpdateInfo(authToken));
    }

    @Override
    public Single<EventSettings> loadEventSettings(final String authToken) {
        return Single.fromCallable(() -> api.getEventSettings(authToken));
    }

    @Override
    public Single<ScheduleData> loadSchedule(final String authToken) {
        return Single.fromCallable(() -> api.getScheduleData(authToken));
    }

    @Override
    public Observable<Float> downloadWithProgress(final String url, final String destinationPath) {
        return Observable.create(emitter -> {
            // Emitting 0 before the download starts gives subscribers a first value even if the
            // backend never reports a total.
            final Float ZERO = 0f;
            emitter.onNext(ZERO);

            final File destinationFile;

            try {

                // This callback runs during the blocking download. After disposal it asks the
                // backend to stop through cancel; otherwise it emits downloaded / total, so 512 of
                // 2048 bytes gives 0.25. A total of zero or less emits nothing, which avoids
                // Infinity or NaN.
                destinationFile = api.downloadFile(url, destinationPath, (cancel, downloaded, total) -> {
                    if (emitter.isDisposed()) {
                        cancel.onComplete();
                    } else if (total > 0) {
                        emitter.onNext((float) downloaded / total);
                    }
                });
            } catch (final InterruptedException interruption) {
                // An interrupt deletes the partial file and restores the thread's interrupt flag.
                // The stream then ends without onError or onComplete.
                org.apache.commons.io.FileDeleteStrategy.NORMAL.deleteQuietly(new File(destinationPath));
                Thread.currentThread().interrupt();
                return;
            } catch (final Exception error) {
                // Other failures also delete the partial file and rethrow, and Observable.create
                // delivers the exception as onError.
                org.apache.commons.io.FileDeleteStrategy.NORMAL.deleteQuietly(new File(destinationPath));
                throw error;
            }

            // If the subscriber disposed before the download returned, the returned file is
            // deleted and nothing more is emitted.
            if (emitter.isDisposed()) {
                org.apache.commons.io.FileDeleteStrategy.NORMAL.deleteQuietly(destinationFile);
            } else {
                // The stream ends with exactly 1 before completing, whatever the last reported
                // fraction was.
                emitter.onNext(1f);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Single<Map<String, String>> loadEventProperties(final String eventKey) {
        return Single.fromCallable(() -> api.getHeaders(eventKey));
    }

    @Override
    public Single<EventStrings> loadEventStrings(final String eventKey) {
        return Single.fromCallable(() -> api.getEventStrings(eventKey));
    }
}
