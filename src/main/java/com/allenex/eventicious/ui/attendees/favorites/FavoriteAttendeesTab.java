/*
 * Tab for the favorite attendees. Its header is a plain PagerTabView with a fixed string label and
 * no badge presenter. createView builds the list screen around a FavoriteAttendeesSource shared by
 * the adapter and a FavoritesContactsPresenter, with its own placeholder texts, layout, view id
 * and fade-in animation. All instances compare equal regardless of their title.
 */
package com.allenex.eventicious.ui.attendees.favorites;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.App.AppComponent;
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

public final class FavoriteAttendeesTab extends ContactsTab {

    public FavoriteAttendeesTab(final String title) {
        super(title);
    }

    @Override
    public View createTabView(final Context context, final TabLayout.Tab tabItem) {
        // Unlike the all-attendees tab, no presenter is set, so this header is not bound to a
        // badge or count source.
        final PagerTabView view = new PagerTabView(context);
        // setCustomView returns the Tab, which allows chaining setText; the label comes from a
        // resource, not from the title passed to the constructor.
        tabItem.setCustomView(view)
                .setText(R.string.attendees_favorites);

        return view;
    }

    @Override
    public View createView(final Context context) {
        final AppComponent component = App.from(context).getComponent();

        final FavoriteAttendeesSource model = new FavoriteAttendeesSource(component);
        final ContactOpener opener = new ContactOpener(context, ContactKey.Source.ATTENDEE);
        final ContactsAdapter adapter = new ContactsAdapter(model);
        final PlaceholderView.Builder placeholder = new PlaceholderView.Builder()
                .setIcon2(R.drawable.contacts_placeholder)
                .setTitle2(R.string.attendees_favorites_placeholder_title)
                .setDescription2(R.string.attendees_favorites_placeholder_description);
        // FavoritesContactsPresenter receives the same argument types as ListContactsPresenter in
        // the all-attendees tab.
        final FavoritesContactsPresenter presenter = new FavoritesContactsPresenter(model, opener, adapter, placeholder);

        final ContactsView contentView = new ContactsView(context);

        // Differs from the all-attendees view id, so both tab views can sit in one hierarchy and
        // keep separate saved state.
        contentView.setId(R.id.id_tab_favorite_attendees);
        contentView.setAnimator(ViewAnimator2::fadeIn);
        // Uses its own favorites layout rather than the v_contacts layout of the all-attendees
        // tab.
        contentView.setContentView(R.layout.v_contacts_faved);
        contentView.setPresenter(presenter);

        return contentView;
    }

    /**
     * The title is ignored, so every FavoriteAttendeesTab equals every other, matching the
     * class-based hashCode.
     */
    @Override
    public boolean equals(final Object o) {
        return this == o || (o != null && getClass() == o.getClass());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
