/*
 * Loads every attendee that matches a query. It first asks the backend for a count, then fetches
 * the list page by page inside a reduce and appends the pages in order to one list.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.ServiceConfig;
import com.allenex.eventicious.api.events.content.Attendee;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

final class AttendeeListAdapter implements ApiContract.AttendeeService {

    private final EventApi.AttendeeService api;
    private final ServiceConfig           settings;

    AttendeeListAdapter(final EventApi.AttendeeService api, final ServiceConfig settings) {
        this.api = api;
        this.settings = settings;
    }

    /**
     * Deferred count request, which is also the first step of loadAttendees.
     */
    public Single<Integer> countAttendees(final long eventId, final String query, final long groupId) {
        return Single.fromCallable(() -> api.countAttendees(eventId, query, groupId));
    }

    /**
     * Mutates and returns originalPage, so the reduce seed collects every page.
     */
    private static List<Attendee> appendPage(final List<Attendee> originalPage,
                                             final List<Attendee> newPage) {
        originalPage.addAll(newPage);
        return originalPage;
    }

    @Override
    public Single<List<Attendee>> loadAttendees(final long eventId, final String query,
                                           final long groupId) {
        // The page size comes from ServiceConfig.getVersion() and is read once per call.
        final int pageSize = settings.getVersion();

        return countAttendees(eventId, query, groupId)
                .flatMapObservable(count -> {
                    final int offset = 0;
                    // For example, 45 matches with a page size of 20 give 45 / 20 + 1 = 3 pages,
                    // fetched at offsets 0, 20 and 40. A count of zero or less gives no pages, so
                    // the result is the empty seed list.
                    final int pages = count > 0
                            ? count / pageSize + 1
                            : 0;

                    return Observable.range(offset, pages);
                })
                // Load attendees page by page
                .reduce(new ArrayList<>(),
                        (accumulator, page) -> appendPage(accumulator, api.getAttendees(eventId,
                                query, groupId, page * pageSize, pageSize)));
    }
}
