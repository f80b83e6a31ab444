/*
 * Drives the contact info screen. On attach it subscribes to the data source and turns each
 * ContactDetails into rows off the main thread. On the main thread it keeps the newest contact and
 * rows and passes them to the screen. Click handlers read the cached contact, so they do nothing
 * until the first emission. Phone and email clicks build bottom sheets whose entries depend on the
 * actions' capability checks, and link clicks open stored values. detach drops the screen and
 * stops the subscription.
 */
package com.allenex.eventicious.ui.contact.info;

import android.text.TextUtils;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.common.widget.BottomSheet;
import com.allenex.eventicious.ui.contact.info2.ContactDetails;
import com.allenex.eventicious.ui.contact.lists.ContactDescriptionAdapter;
import com.allenex.eventicious.ui.contact.lists.ContactInfoAdapter;
import com.allenex.eventicious.ui.contact.lists.SessionAdapter;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.ArrayList;
import java.util.List;

final class ContactInfoPresenterImpl implements ContactInfoContract.ContactInfoPresenter {
    private final ContactInfoContract.ContactDataSource dataSource;
    private final ContactInfoContract.ContactActions actions;
    /**
     * These are the rows currently shown, and only the main-thread subscriber changes them.
     */
    private final List<d> items = new ArrayList<>();

    private ContactInfoContract.ContactInfoScreen screen;
    /**
     * The container is cleared rather than disposed on detach, so it accepts a new subscription on
     * the next attach.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * This stays null until the first emission, which is why the click handlers check it.
     */
    private ContactDetails contact;

    ContactInfoPresenterImpl(ContactInfoContract.ContactDataSource dataSource, ContactInfoContract.ContactActions actions) {
        this.dataSource = dataSource;
        this.actions = actions;
    }

    @Override
    public void attach(ContactInfoContract.ContactInfoScreen screen) {
        // The stream below uses this parameter, not the field, so setting the field to null does
        // not stop it; clearing the disposables does. Any error is only logged, and since the
        // stream then ends, no further updates arrive until the next attach.
        this.screen = screen;

        disposables.add(dataSource.loadContact()
                                .map(contact -> {
                                    // Rows go in this order: one info row, then one row per
                                    // session, then a description row when the bio is non-empty.
                                    // For example, two sessions and a bio give four rows, while no
                                    // sessions and an empty bio give one row. getSessions() must
                                    // not return null.
                                    final List<d> items = new ArrayList<>();
                                    items.add(new ContactInfoAdapter.ContactInfoItem(contact));

                                    final List<Session> sessions = contact.getSessions();
                                    for (int i = 0; i < sessions.size(); i++) {
                                        // Each session row also receives the contact's favourite
                                        // flag.
                                        items.add(new SessionAdapter.SessionItem(sessions.get(i), contact.isFavorite()));
                                    }

                                    if (!TextUtils.isEmpty(contact.getBio())) {
                                        items.add(new ContactDescriptionAdapter.DescriptionItem(contact.getBio()));
                                    }

                                    // This row building runs on the io scheduler chosen below. The
                                    // subscriber runs on the main thread, where views may be
                                    // touched.
                                    return new ContactInfoData(contact, items);
                                })
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe((ContactInfoData data) -> {
                                    this.contact = data.contact;
                                    // This value is built while items still holds the previous
                                    // rows, so it is given both the old and new lists. On the
                                    // first emission the old list is empty.
                                    final com.minyushov.android.adapter2recyclerx.a.b diff = com.minyushov.android.adapter2recyclerx.a.a(
                                            new com.minyushov.android.adapter2recyclerx.b(items, data.items));

                                    // The held list is refilled rather than replaced, so the same
                                    // list object reaches the screen each time.
                                    items.clear();
                                    items.addAll(data.items);

                                    // contact here is the field assigned just above, not a lambda
                                    // parameter.
                                    screen.showContact(contact);
                                    screen.showContactInfo(items, diff);
                                }, throwable -> Logger.error("ContactInfoPresenter", "Unable to receive contact data", throwable)));
    }

    @Override
    public void detach() {
        screen = null;

        disposables.clear();
    }

    @Override
    public void showPhoneActions() {
        // The guard covers both a detached screen and a contact that has not loaded yet.
        if (screen != null && contact != null) {
            final BottomSheet.Builder builder = new BottomSheet.Builder();

            // Save-contact is offered each time the sheet is built. Call and SMS are added only
            // for a non-empty phone that passes the capability checks, so the sheet holds one to
            // three entries.
            builder.addItem(R.string.attendee_add, R.drawable.icon_profile_24, () -> actions.saveContact(contact));

            // Copying the phone to a local lets the lambdas capture this value even if contact is
            // replaced later.
            final String phone = contact.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                if (actions.canCall(phone)) {
                    builder.addItem(R.string.attendee_call, R.drawable.contact_phone, () -> actions.callPhone(phone));
                }

                if (actions.canSendSms(phone)) {
                    builder.addItem(R.string.attendee_send_sms, R.drawable.icon_chat_24, () -> actions.sendSms(phone));
                }
            }

            screen.showBottomSheet(builder);
        }
    }

    @Override
    public void showEmailActions() {
        if (screen != null && contact != null) {
            final BottomSheet.Builder builder = new BottomSheet.Builder();

            builder.addItem(R.string.attendee_add, R.drawable.icon_profile_24, () -> actions.saveContact(contact));

            final String email = contact.getEmail();
            // Sending email needs both a non-empty address and a positive capability check.
            if (!TextUtils.isEmpty(email) && actions.canSendEmail(email)) {
                builder.addItem(R.string.attendee_send_email, R.drawable.contact_mail, () -> actions.sendEmail(email));
            }

            screen.showBottomSheet(builder);
        }
    }

    @Override
    public void onCompanyClick() {
        // The four link handlers share one shape. When the contact is loaded and the value is
        // non-empty, they open the stored value through addPhoneContact; otherwise they do
        // nothing.
        if (contact != null && !TextUtils.isEmpty(contact.getVk())) {
            actions.addPhoneContact(contact.getVk());
        }
    }

    @Override
    public void onPositionClick() {
        if (contact != null && !TextUtils.isEmpty(contact.getTwitter())) {
            actions.addPhoneContact(contact.getTwitter());
        }
    }

    @Override
    public void onLinkClick() {
        if (contact != null && !TextUtils.isEmpty(contact.getFacebook())) {
            actions.addPhoneContact(contact.getFacebook());
        }
    }

    @Override
    public void onSocialClick() {
        if (contact != null && !TextUtils.isEmpty(contact.getLinkedin())) {
            actions.addPhoneContact(contact.getLinkedin());
        }
    }

    @Override
    public void onSessionSelected(Session session) {
        // Navigation happens first, then the session's hall is reported to the data source.
        // session must be non-null for both steps.
        actions.openSession(session);

        dataSource.selectSession(session.getHall());
    }

    /**
     * Pairs a contact with its rows so that both cross the thread switch as a single emission.
     */
    private static class ContactInfoData {
        final ContactDetails contact;
        final List<d> items;

        private ContactInfoData(ContactDetails contact, List<d> items) {
            this.contact = contact;
            this.items = items;
        }
    }
}
