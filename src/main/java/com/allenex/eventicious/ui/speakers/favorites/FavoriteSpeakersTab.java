/*
 * Builds the pager tab for favorite speakers: a custom tab header, and a contacts view whose
 * presenter is made fresh each time the view is created. The presenter and adapter share one
 * FavoriteSpeakersContacts model. Contacts opened from this list are tagged with the speaker
 * source.
 */
package com.allenex.eventicious.ui.speakers.favorites;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.view.PlaceholderView;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contacts.ContactOpener;
import com.allenex.eventicious.ui.contacts.ContactsAdapter;
import com.allenex.eventicious.ui.contacts.ContactsTab;
import com.allenex.eventicious.ui.contacts.ContactsView;
import com.allenex.eventicious.ui.contacts.FavoritesContactsPresenter;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.powernestle.mercurydevelios.R;

public final class FavoriteSpeakersTab extends ContactsTab {

    public FavoriteSpeakersTab(final String id) {
        super(id);
    }

    @Override
    public View createTabView(final Context context, final TabLayout.Tab tab) {
        final PagerTabView pagerTabView = new PagerTabView(context);
        // setCustomView returns the tab, so the favorites label is set on it in the same chain,
        // and the PagerTabView is returned as the header.
        tab.setCustomView(pagerTabView).setText(R.string.attendees_favorites);
        return pagerTabView;
    }

    @Override
    public View createView(final Context context) {
        final FavoriteSpeakersContacts dataStore = new FavoriteSpeakersContacts(App.from(context).getComponent());
        final ContactOpener contactOpener = new ContactOpener(context, ContactKey.Source.SPEAKER);

        final ContactsAdapter contactsAdapter = new ContactsAdapter(dataStore);

        // Icon, title and description the presenter receives for its placeholder view.
        final PlaceholderView.Builder placeholderViewBuilder = new PlaceholderView.Builder()
                .setIcon2(R.drawable.contacts_placeholder)
                .setTitle2(R.string.attendees_favorites_placeholder_title)
                .setDescription2(R.string.attendees_favorites_placeholder_description);

        // The presenter joins the model, the opener, the adapter and the placeholder builder; the
        // view below only receives the finished presenter.
        final FavoritesContactsPresenter moderator =
                new FavoritesContactsPresenter(dataStore, contactOpener, contactsAdapter, placeholderViewBuilder);
        final ContactsView speakersView = new ContactsView(context);
        // A fixed id is needed for Android to save and restore this view's state.
        speakersView.setId(R.id.id_tab_favorite_speakers);
        speakersView.setAnimator(ViewAnimator2::fadeIn);
        speakersView.setContentView(R.layout.v_contacts_faved);
        speakersView.setPresenter(moderator);

        return speakersView;
    }

    @Override
    public boolean equals(final Object o) {
        // Any two FavoriteSpeakersTab instances are equal whatever id they were built with,
        // because only the runtime class is compared.
        return this == o || !(o == null || getClass() != o.getClass());
    }

    @Override
    public int hashCode() {
        // Hashes by class, so tabs that equals treats as the same also share a hash code.
        return getClass().hashCode();
    }
}
