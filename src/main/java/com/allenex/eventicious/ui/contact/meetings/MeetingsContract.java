/*
 * Groups the interfaces of the contact meetings screen. The view takes show and hide calls, and
 * the presenter takes lifecycle and click events. The source supplies the meeting and its web
 * keys, and the navigator opens a key.
 */
package com.allenex.eventicious.ui.contact.meetings;

import com.allenex.eventicious.api.user.Meeting;
import com.allenex.eventicious.ui.web.WebKey;

import io.reactivex.Maybe;

interface MeetingsContract {

    interface WebKeyNavigator {
        void openWebKey(WebKey key);
    }

    interface MeetingsPresenter {

        void attach(MeetingsView view);

        void detach();

        void onCreateMeetingClicked();

        void onStatusClicked();

        void onRetryClicked();

        void onLogInClicked();

    }

    interface MeetingsView {

        void showMeeting(MeetingsSource.MeetingInfo meetingInfo);

        void hideMeeting();

        void showCreateMeetingButton();

        void hideCreateMeetingButton();

        void showProgressView();

        void hideProgressView();

        void showEmptyView();

        void hideEmptyView();

        void showErrorView();

        void hideErrorView();

        void showLogInAlert();
    }

    interface MeetingsSource {

        /**
         * Resource ids for text, icon and color let the view render a meeting without knowing its
         * status. isEmpty marks the case where there is no meeting to show.
         */
        interface MeetingInfo {
            long getId();

            int getTextRes();

            int getIconRes();

            int getColorRes();

            Meeting.Status getStatus();

            boolean isEmpty();
        }

        io.reactivex.Single<MeetingInfo> observeMeeting();

        Maybe<WebKey> getContactMeetingWebKey();

        Maybe<WebKey> getMeetingWebKey(long id);

        io.reactivex.Single<Boolean> observeAuthorized();

    }

}
