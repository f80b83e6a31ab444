/*
 * Handles a picked attendee search result by opening that attendee's contact screen, using the
 * context field from SearchBackHandler to find the Flow instance.
 */
package com.allenex.eventicious.ui.attendees.search;

import android.content.Context;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.search.SearchBackHandler;

import flow.Flow;

final class AttendeeSelectHandler extends SearchBackHandler {

    AttendeeSelectHandler(final Context context) {
        super(context);
    }

    @Override
    public void onItemSelected(final EventDataStore.AttendeeDao.AttendeeRecord item) {
        // Pushes a ContactKey for the record's event id and attendee id, with first and last name
        // joined into one display name and the attendee source tag.
        Flow.get(context).set(new ContactKey(
                item.getEventId(),
                item.getId(),
                ContactNameFormatter.joinName(item.getFirstName(), item.getLastName()),
                ContactKey.Source.ATTENDEE
        ));
    }
}
