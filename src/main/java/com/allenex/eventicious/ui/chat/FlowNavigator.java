/*
 * Carries out chat-screen navigation through the Flow instance bound to the given Context. Going
 * back and opening the menu go straight to Flow, and a contact is opened by setting a ContactKey
 * that marks the attendee as the source and selects the chat tab.
 */
package com.allenex.eventicious.ui.chat;

import android.content.Context;

import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.ContactTab;
import com.allenex.eventicious.ui.menu.MenuKey;

import flow.Flow;

final class FlowNavigator implements ChatContract.Navigator {

    private final Flow flow;

    FlowNavigator(final Context context) {
        this.flow = Flow.get(context);
    }

    @Override
    public boolean goBack() {
        return flow.goBack();
    }

    @Override
    public void openMenu() {
        MenuKey.show(flow);
    }

    @Override
    public void openContact(final long eventId, final long attendeeId, final String name) {
        final ContactKey key = new ContactKey(eventId, attendeeId, name,
                ContactKey.Source.ATTENDEE, ContactTab.Type.CHAT);
        flow.set(key);
    }
}
