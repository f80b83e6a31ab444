/*
 * Handles a tap on a speaker. It joins first and last name, passes that name to the app
 * component's media tracking call, then navigates through Flow to the contact screen for that
 * speaker in that session, marked as coming from a speaker.
 */
package com.allenex.eventicious.ui.session.info.speakers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;

import flow.Flow;

final class SpeakerContactHandler implements SpeakerListAdapter.SpeakerClickListener {
    @NonNull
    private final Context context;

    SpeakerContactHandler(@NonNull final Context context) {
        this.context = context;
    }

    @Override
    public void onSpeakerClicked(@NonNull final SpeakerListAdapter.SpeakerItem item) {
        final String contactName = ContactNameFormatter.joinName(item.firstName, item.lastName);

        final App.AppComponent appComponent = App.from(context).getComponent();
        appComponent.getMedia().trackSpeakerInEvent(contactName);

        Flow.get(context).set(new ContactKey(item.sessionId, item.speakerId, contactName, ContactKey.Source.SPEAKER));
    }
}
