/*
 * Carries out contact-screen actions by forwarding each call, with the stored context, to
 * IntentLauncher, or to Flow navigation for sessions. The can* checks also come from
 * IntentLauncher, and the presenter uses them to decide which bottom-sheet entries to offer.
 */
package com.allenex.eventicious.ui.contact.info;

import android.content.Context;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.eventicious.ui.contact.info2.ContactDetails;
import com.allenex.eventicious.ui.session.SessionKey;

import flow.Flow;

final class ContactActionsImpl implements ContactInfoContract.ContactActions {
    private final Context context;

    ContactActionsImpl(Context context) {
        this.context = context;
    }

    @Override
    public void openSession(Session session) {
        // Navigation sets a SessionKey on the Flow found from the held context, and only the
        // session id is passed on.
        Flow.get(context).set(new SessionKey(session.getSessionId()));
    }

    @Override
    public void addPhoneContact(String url) {
        // The given string is opened as a URL. The presenter passes the contact's Vk, Twitter,
        // Facebook and Linkedin values through here.
        IntentLauncher.openUrl(context, url);
    }

    @Override
    public void callPhone(String contact) {
        IntentLauncher.dialPhone(context, contact);
    }

    @Override
    public void sendSms(String contact) {
        IntentLauncher.sendSms(context, contact);
    }

    @Override
    public void sendEmail(String contact) {
        IntentLauncher.sendEmail(context, contact);
    }

    @Override
    public void saveContact(ContactDetails contact) {
        IntentLauncher.addContact(context, contact);
    }

    @Override
    public boolean canCall(String contact) {
        return IntentLauncher.canDialPhone(context, contact);
    }

    @Override
    public boolean canSendSms(String contact) {
        return IntentLauncher.canSendSms(context, contact);
    }

    @Override
    public boolean canSendEmail(String contact) {
        return IntentLauncher.canSendEmail(context, contact);
    }
}
