/*
 * Reads attendees of one event and locale from a mobile service table named by the service
 * config's client id, either counting them or fetching a page. Both methods pass the field names
 * conferenceId, updatedAt and locale with the event id, the updatedSince instant and the locale.
 * When updatedSince is above zero they use query.k() instead of the plain query.
 */
package com.allenex.eventicious.api;

import com.allenex.eventicious.api.EventApi.AttendeeService;
import com.allenex.eventicious.api.events.content.Attendee;
import com.microsoft.windowsazure.mobileservices.MobileServiceList;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceSystemProperty;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import io.reactivex.functions.Function;

final class MobileAttendeeService implements AttendeeService {

    private final MobileTableClient mobileTable;

    MobileAttendeeService(MobileTableClient mobileTable) {
        this.mobileTable = mobileTable;
    }

    @Override
    public int countAttendees(long eventId, String locale, long updatedSince) {
        com.microsoft.windowsazure.mobileservices.table.query.e query =
                mobileTable.getTable(mobileTable.config.getClientId(), Attendee.class)
                .b()
                .a("conferenceId").a(eventId).l()
                .a("updatedAt").a(new Date(updatedSince)).l()
                .a("locale").b(locale)
                .a(1)
                .j();

        // The query's result list is mapped to its total count, and the result is cast to Integer,
        // which unboxes to the returned int.
        return (Integer) (updatedSince > 0 ? query.k() : query).a()
                .e((Function<MobileServiceList, Integer>) MobileServiceList::getTotalCount)
                .a();
    }

    @Override
    public List<Attendee> getAttendees(long eventId, String locale, long updatedSince, int offset, int limit) {
        com.microsoft.windowsazure.mobileservices.table.d<Attendee> table =
                mobileTable.getTable(mobileTable.config.getClientId(), Attendee.class);

        // Only when updatedSince is above zero is the set holding the Deleted system property
        // given to the table before the query is built.
        if (updatedSince > 0)
            table.a(EnumSet.of(MobileServiceSystemProperty.Deleted));

        com.microsoft.windowsazure.mobileservices.table.query.e query = table.b()
                .a("conferenceId").a(eventId).l()
                .a("updatedAt").a(new Date(updatedSince)).l()
                .a("locale").b(locale);

        return (List) (updatedSince > 0 ? query.k() : query)
                .b(offset)
                .a(limit)
                .a()
                .a();
    }
}
