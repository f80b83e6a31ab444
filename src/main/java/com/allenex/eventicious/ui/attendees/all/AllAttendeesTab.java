/*
 * Tab for the full attendee list. createTabView builds the tab header, binding a TabTitleBinder
 * over a ContactsTabSource to both the TabLayout tab and a PagerTabView. createView assembles the
 * list screen: an AllAttendeesSource model shared by the adapter and a ListContactsPresenter, a
 * contact opener for attendee contacts, and a placeholder. All instances compare equal, so the
 * pager treats any two of these tabs as the same tab.
 */
package com.allenex.eventicious.ui.attendees.all;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.App.AppComponent;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventService;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.view.PlaceholderView;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contacts.ContactOpener;
import com.allenex.eventicious.ui.contacts.ContactsAdapter;
import com.allenex.eventicious.ui.contacts.ContactsTab;
import com.allenex.eventicious.ui.contacts.ContactsTabSource;
import com.allenex.eventicious.ui.contacts.ContactsView;
import com.allenex.eventicious.ui.contacts.ListContactsPresenter;
import com.allenex.eventicious.ui.contacts.TabTitleBinder;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.powernestle.mercurydevelios.R;

public final class AllAttendeesTab extends ContactsTab {

    /**
     * AttendeesPresenter passes the event key here; getTitle returns it, and createTabView hands
     * it to ContactsTabSource.
     */
    public AllAttendeesTab(final String title) {
        super(title);
    }

    @Override
    public View createTabView(final Context context, final TabLayout.Tab tabItem) {
        final CurrentEventService eventService = App.from(context).getComponent().getEventServices().getCurrentEvent();

        // The string resource and the value from getTitle both go to the tab source, which feeds
        // the badge presenter.
        final ContactsTabSource tabSource = new ContactsTabSource(context.getString(R.string.attendees), eventService, getTitle());
        final PagerTab.TabBadgePresenter presenter = new TabTitleBinder(tabSource);

        // The presenter is bound to the TabLayout tab first, then given to the custom view before
        // the view is set on the tab.
        presenter.bindTab(tabItem);
        final PagerTabView view = new PagerTabView(context);
        view.setPresenter(presenter);
        tabItem.setCustomView(view);

        return view;
    }

    @Override
    public View createView(final Context context) {
        final AppComponent component = App.from(context).getComponent();

        // The same model instance backs both the adapter and the presenter, so both see one set of
        // streams.
        final AllAttendeesSource model = new AllAttendeesSource(component);
        final ContactOpener opener = new ContactOpener(context, ContactKey.Source.ATTENDEE);
        final ContactsAdapter adapter = new ContactsAdapter(model);
        // The builder is passed unbuilt; the presenter decides when to use it.
        final PlaceholderView.Builder placeholder = new PlaceholderView.Builder()
                .setIcon2(R.drawable.contacts_placeholder)
                .setTitle2(R.string.attendees_placeholder_title)
                .setDescription2(R.string.attendees_placeholder_description);
        final ListContactsPresenter presenter = new ListContactsPresenter(model, opener, adapter, placeholder);

        final ContactsView contentView = new ContactsView(context);

        // A fixed id lets Android's view-state saving match this view on restore and keeps it
        // distinct from the favorites tab's view.
        contentView.setId(R.id.id_tab_attendees);
        contentView.setAnimator(ViewAnimator2::fadeIn2);
        contentView.setContentView(R.layout.v_contacts);
        contentView.setPresenter(presenter);

        return contentView;
    }

    /**
     * Ignores the title, so tabs built for different event keys are equal; hashCode uses the class
     * for consistency.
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
