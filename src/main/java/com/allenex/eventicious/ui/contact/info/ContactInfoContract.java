/*
 * Groups the roles of the contact info tab. The screen renders the contact, its rows and action
 * sheets. The presenter reacts to screen events. The data source streams ContactDetails and
 * receives session selections. The actions navigate or hand work to other apps.
 * ContactInfoPresenterImpl holds a data source and an actions object and drives the screen.
 */
package com.allenex.eventicious.ui.contact.info;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.ui.common.widget.BottomSheet;
import com.allenex.eventicious.ui.contact.info2.ContactDetails;

import io.reactivex.Observable;

import java.util.List;

interface ContactInfoContract {
    interface ContactInfoScreen {
        void showContact(ContactDetails contact);

        /**
         * ContactInfoPresenterImpl passes the new rows together with a value built from the old
         * and new row lists.
         */
        void showContactInfo(List<com.minyushov.android.adapter2recyclerx.d> items,
                com.minyushov.android.adapter2recyclerx.a.b diff);

        void showBottomSheet(BottomSheet.Builder builder);
    }

    interface ContactInfoPresenter {
        void attach(ContactInfoScreen view);

        void detach();

        void showPhoneActions();

        void showEmailActions();

        void onCompanyClick();

        void onPositionClick();

        void onLinkClick();

        void onSocialClick();

        void onSessionSelected(Session session);
    }

    interface ContactDataSource {
        /**
         * The stream may emit more than once, and the presenter rebuilds its rows on every
         * emission.
         */
        Observable<ContactDetails> loadContact();

        /**
         * The implementation receives this value as a tag, and the presenter supplies a session's
         * hall.
         */
        void selectSession(String sessionHall);
    }

    interface ContactActions {
        void openSession(Session session);

        void addPhoneContact(String url);

        void callPhone(String contact);

        void sendSms(String contact);

        void sendEmail(String contact);

        void saveContact(ContactDetails contact);

        boolean canCall(String contact);

        boolean canSendSms(String contact);

        boolean canSendEmail(String contact);
    }
}
