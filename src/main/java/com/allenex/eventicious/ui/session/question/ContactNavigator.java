/*
 * Navigates to a contact screen when a question author is replied to: onReply sets a ContactKey,
 * with the attendee source, as the destination of the Flow found for the held context.
 */
package com.allenex.eventicious.ui.session.question;

import android.content.Context;

import com.allenex.eventicious.ui.contact.ContactKey;

import flow.Flow;

/**
 * Opens contact info.
 */
final class ContactNavigator implements QuestionsContract.ReplyListener {
    private final Context context;

    ContactNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void onReply(long attendeeId, long eventId, String attendeeName) {
        Flow.get(context)
                .set(new ContactKey(eventId, attendeeId, attendeeName, ContactKey.Source.ATTENDEE));
    }
}
