/*
 * Groups the four interfaces of a search result row: AttendeeItem carries the data, ItemPresenter
 * fills an ItemDisplay from it and handles taps, and ItemSelectionListener receives the tapped
 * item. The abstract outer class serves only as a namespace.
 */
package com.allenex.eventicious.ui.registration.search;

import com.allenex.eventicious.api.user.ProfileInfo;

abstract class Contracts {

    interface AttendeeItem {

        String getFirstName();

        String getLastName();

        String getContactInfo();

        ProfileInfo.ContactType getContactType();

        String getImageUrl();

        String getAttendeeId();
    }

    interface ItemPresenter {

        void bindItemView(ItemDisplay view, AttendeeItem item);

        void onItemClick(AttendeeItem item);
    }

    interface ItemDisplay {

        void setName(String firstName, String lastName);

        void setContactInfo(String contactInfo);

        void setImage(String imageUrl);
    }

    interface ItemSelectionListener {

        void onAttendeeSelected(AttendeeItem item);
    }
}
