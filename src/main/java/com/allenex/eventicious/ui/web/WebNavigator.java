/*
 * Turns the presenter's navigation requests into changes on the context's Flow, or, for external
 * links, into an intent launched through IntentLauncher.
 */
package com.allenex.eventicious.ui.web;

import android.content.Context;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;

import flow.Flow;

final class WebNavigator implements WebContract.Navigator {
    private final Context context;

    WebNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void onClose() {
        Flow.get(context).goBack();
    }

    @Override
    public void openRegistration() {
        // Registration is reached by showing the menu screen through MenuKey.
        MenuKey.show(Flow.get(context));
    }

    @Override
    public void openAttendeeDetails(Attendee attendee) {
        Flow.get(context).set(new ContactKey(
                attendee.getEventId(),
                attendee.getId(),
                ContactNameFormatter.formatName(attendee),
                ContactKey.Source.ATTENDEE));
    }

    @Override
    public void openBrowser(String link) {
        IntentLauncher.openUrl(context, link);
    }

    @Override
    public void openWebView(String link) {
        // The link is wrapped in a new WebKey, so it opens as another web screen set as the Flow
        // destination; createUrl receives null as its second argument.
        Flow.get(context).set(new WebKey(
                WebResourceFactory.createUrl(link, null)));
    }
}
