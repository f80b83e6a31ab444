/*
 * Opens the system contact-insert screen prefilled with one attendee's name, phone, email, company
 * and job title. join loads the attendee from the DAO on the io scheduler and falls back to a bare
 * entity carrying only uid when none is stored. It then starts the activity on the main thread
 * once the data is ready.
 */
package com.allenex.eventicious.ui.contact.actions;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.AttendeeEntity;
import com.allenex.eventicious.ui.contact.ContactContract;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;

import io.reactivex.Completable;

public final class SaveContactAction implements ContactContract.ChatJoiner {

    private final Context context;

    private final EventDataStore.AttendeeDao attendeeDao;

    private final long attendeeId;
    private final String uid;

    public SaveContactAction(Context context, EventDataStore.AttendeeDao attendeeDao, long attendeeId, String uid) {
        this.context = context;
        this.attendeeDao = attendeeDao;
        this.attendeeId = attendeeId;
        this.uid = uid;
    }

    @Override
    public Completable join() {
        // createAttendee() runs while this chain is assembled, on each join call, even when the
        // stored attendee is found; toSingle emits it only if the lookup is empty.
        return attendeeDao.getAttendee(attendeeId)
                .toSingle(createAttendee())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(attendee -> {
                    Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

                    intent.putExtra(ContactsContract.Intents.Insert.NAME, ContactNameFormatter.joinName(attendee.getFirstName(), attendee.getLastName()))
                            .putExtra(ContactsContract.Intents.Insert.PHONE, attendee.getPhone())
                            .putExtra(ContactsContract.Intents.Insert.EMAIL, attendee.getEmail())
                            .putExtra(ContactsContract.Intents.Insert.COMPANY, attendee.getCompany())
                            .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, attendee.getJobTitle());

                    context.startActivity(intent);
                })
                .ignoreElement();
    }

    private Attendee createAttendee() {
        AttendeeEntity attendee = new AttendeeEntity();

        attendee.setUid(uid);

        return attendee;
    }

}
