/*
 * Turns the blocking meeting lookup into a Single. On each subscription it calls getMeetings with
 * the given id and reports any exception as an error.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.user.Meeting;

import io.reactivex.Single;

import java.util.List;

final class MeetingListAdapter implements ApiContract.MeetingService {

    private final EventApi.MeetingService api;

    MeetingListAdapter(final EventApi.MeetingService api) {
        this.api = api;
    }

    @Override
    public Single<List<Meeting>> loadMeetings(final long userId) {
        return Single.fromCallable(() -> api.getMeetings(userId));
    }
}
