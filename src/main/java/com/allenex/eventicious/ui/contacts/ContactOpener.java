/*
 * Navigates to a contact's detail screen when a contact is clicked. It builds a ContactKey from
 * the attendee's event id, attendee id, joined first and last name and the source given at
 * construction, and sets that key on the Flow of the stored context.
 */
package com.allenex.eventicious.ui.contacts;

import android.content.Context;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;

import flow.Flow;

public final class ContactOpener implements ContactsMvp.ContactClickListener {
    private final ContactKey.Source source;

    private final Context context;

    public ContactOpener(final Context context, final ContactKey.Source source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public void onContactClicked(final AttendeeDao.AttendeeRecord attendee) {
        // Flow.get needs a context that carries a Flow instance, so the context passed in must
        // come from a Flow-managed view hierarchy.
        Flow.get(context).set(new ContactKey(
                attendee.getEventId(),
                attendee.getId(),
                ContactNameFormatter.joinName(attendee.getFirstName(), attendee.getLastName()),
                source));
    }
}
