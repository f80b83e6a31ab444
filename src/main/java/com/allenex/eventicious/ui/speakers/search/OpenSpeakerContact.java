/*
 * Handles a selected speaker in search results by navigating with Flow to that speaker's contact
 * screen.
 */
package com.allenex.eventicious.ui.speakers.search;

import android.content.Context;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.search.SearchBackHandler;

import flow.Flow;

final class OpenSpeakerContact extends SearchBackHandler {

    OpenSpeakerContact(final Context context) {
        super(context);
    }

    @Override
    public void onItemSelected(final EventDataStore.AttendeeDao.AttendeeRecord item) {
        // The key carries the record's event and attendee ids, a display name joined from first
        // and last name, and the SPEAKER source; context is inherited from SearchBackHandler.
        Flow.get(context).set(new ContactKey(item.getEventId(),
                                          item.getAttendeeId(),
                                          ContactNameFormatter.joinName(item.getFirstName(), item.getLastName()),
                                          ContactKey.Source.SPEAKER));
    }
}
