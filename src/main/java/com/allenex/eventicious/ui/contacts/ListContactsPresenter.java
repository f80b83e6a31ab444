/*
 * Presenter for the full contacts list. It behaves like the base presenter and additionally tracks
 * each favorite toggle as an add or remove event tagged "fromList", using the attendee's external
 * id and joined first and last name.
 */
package com.allenex.eventicious.ui.contacts;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao;
import com.allenex.eventicious.ui.common.view.PlaceholderView;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;

public final class ListContactsPresenter extends BaseContactsPresenter {
    public ListContactsPresenter(final ContactsMvp.ContactsModel repository,
                                 final ContactsMvp.ContactClickListener clickHandler,
                                 final Adapter adapter,
                                 final PlaceholderView.Builder placeholder) {
        super(repository, clickHandler, adapter, placeholder);
    }

    @Override
    public void onValueChanged(final AttendeeDao.AttendeeRecord attendee, final boolean isFavorite) {
        // The repository write starts asynchronously, and its errors are ignored. The tracking
        // event is therefore sent even if the write fails.
        super.onValueChanged(attendee, isFavorite);

        final String contactName = ContactNameFormatter.joinName(attendee.getFirstName(), attendee.getLastName());

        if (isFavorite) {
            repository.getTracker().trackFavoriteAdded(attendee.getExternalId(), contactName, "fromList");
        } else {
            repository.getTracker().trackFavoriteRemoved(attendee.getExternalId(), contactName, "fromList");
        }
    }
}
