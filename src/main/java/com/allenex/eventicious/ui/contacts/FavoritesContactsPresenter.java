/*
 * Presenter for the favorites contacts list. It keeps all base behavior. After each favorite
 * toggle it also reports an add or remove event to the repository's tracker, tagged
 * "fromFavorites", with the attendee's external id and joined name.
 */
package com.allenex.eventicious.ui.contacts;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao;
import com.allenex.eventicious.ui.common.view.PlaceholderView;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;

public final class FavoritesContactsPresenter extends BaseContactsPresenter {
    public FavoritesContactsPresenter(final ContactsMvp.ContactsModel repository,
                                      final ContactsMvp.ContactClickListener clickHandler,
                                      final Adapter adapter,
                                      final PlaceholderView.Builder placeholder) {
        super(repository, clickHandler, adapter, placeholder);
    }

    @Override
    public void onValueChanged(final AttendeeDao.AttendeeRecord attendee, final boolean isFavorite) {
        // The base call only starts the asynchronous repository write. The tracking below runs
        // straight away, whether or not that write later succeeds.
        super.onValueChanged(attendee, isFavorite);

        // The name is joined the same way ContactOpener builds the ContactKey title.
        final String contactName = ContactNameFormatter.joinName(attendee.getFirstName(), attendee.getLastName());

        if (isFavorite) {
            repository.getTracker().trackFavoriteAdded(attendee.getExternalId(), contactName, "fromFavorites");
        } else {
            repository.getTracker().trackFavoriteRemoved(attendee.getExternalId(), contactName, "fromFavorites");
        }
    }
}
