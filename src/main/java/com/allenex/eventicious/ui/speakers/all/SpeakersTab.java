/*
 * Pager tab listing all speakers of an event. createTabView builds the tab header with a title
 * presenter bound to the tab and installs it as the tab's custom view. createView assembles the
 * list screen from a speakers model, a contact opener, an adapter, a placeholder and a presenter
 * inside a ContactsView. Equality depends only on the class.
 */
package com.allenex.eventicious.ui.speakers.all;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi;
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

public final class SpeakersTab extends ContactsTab {
    public SpeakersTab(String eventKey) {
        super(eventKey);
    }

    @Override
    public View createTabView(Context context, TabLayout.Tab tab) {
        final EventServiceApi.CurrentEventService service = App.from(context).getComponent().getEventServices().getCurrentEventService();
        // The tab source combines the attendees label, the current event service and this tab's
        // title.
        final ContactsTabSource tabSource = new ContactsTabSource(context.getString(R.string.attendees), service, getTitle());
        final PagerTab.TabBadgePresenter presenter = new TabTitleBinder(tabSource);
        presenter.bindTab(tab);
        final PagerTabView view = new PagerTabView(context);
        view.setPresenter(presenter);
        // Installing the custom view here is what lets later code find it through getCustomView
        // and skip creating it again.
        tab.setCustomView(view);
        return view;
    }

    @Override
    public View createView(Context context) {
        final SpeakersContactsSource model = new SpeakersContactsSource(App.from(context).getComponent());
        final ContactOpener navigator = new ContactOpener(context, ContactKey.Source.SPEAKER);
        final ContactsAdapter adapter = new ContactsAdapter(model);

        final PlaceholderView.Builder placeholderBuilder = new PlaceholderView.Builder()
                .setIcon2(R.drawable.contacts_placeholder)
                .setTitle2(R.string.attendees_placeholder_title)
                .setDescription2(R.string.attendees_placeholder_description);

        final ListContactsPresenter presenter = new ListContactsPresenter(model, navigator, adapter, placeholderBuilder);

        final ContactsView view = new ContactsView(context);
        // A fixed id lets Android save and restore this list's view state, such as scroll
        // position, under the same key each time the tab is recreated.
        view.setId(R.id.id_tab_speakers);
        view.setAnimator(ViewAnimator2::fadeIn2);
        view.setContentView(R.layout.v_contacts);
        view.setPresenter(presenter);

        return view;
    }

    /**
     * The event key is ignored, so SpeakersTab("a") equals SpeakersTab("b"); any two instances are
     * interchangeable.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        // Hashing by class keeps hashCode consistent with equals, so every instance hashes the
        // same.
        return getClass().hashCode();
    }
}
