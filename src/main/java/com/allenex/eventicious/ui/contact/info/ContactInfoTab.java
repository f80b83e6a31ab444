/*
 * Provides the contact screen's info tab. The tab header shows the profile icon and info label.
 * The page is built from a new data source, action set, presenter and ContactInfoView. The data
 * source receives the constructor's event and attendee ids plus the current user name, which feeds
 * the speaker check.
 */
package com.allenex.eventicious.ui.contact.info;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.ContactTab;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.eventicious.utils.EventUtils;
import com.allenex.powernestle.mercurydevelios.R;

public final class ContactInfoTab extends ContactTab {
    private final ContactKey.Source source;
    private final long eventId;
    private final long attendeeId;

    public ContactInfoTab(long eventId, long attendeeId, ContactKey.Source source) {
        this.eventId = eventId;
        this.attendeeId = attendeeId;
        this.source = source;
    }

    @Override
    public ContactTab.Type getType() {
        return ContactTab.Type.INFO;
    }

    @Override
    public View createTabView(Context context, TabLayout.Tab tab) {
        final PagerTabView view = new PagerTabView(context);
        // The custom view is set before the icon and text. ContactHeaderView.showTabs relies on
        // this custom view being present.
        tab.setCustomView(view)
           .setIcon(R.drawable.icon_profile_24)
           .setText(R.string.common_info);

        return view;
    }

    @Override
    public View createView(Context context) {
        // Each call builds new instances of all four parts, so two pages from one tab share no
        // presenter or subscription.
        final App.AppComponent app = App.from(context).getComponent();

        // The user name is read once per page, when the page is built, and stays fixed for that
        // page's data source.
        final String userName = EventUtils.getUserName(app.getContext());
        final AttendeeContactDataSource dataSource = new AttendeeContactDataSource(app, attendeeId, eventId, userName, source);
        final ContactActionsImpl actions = new ContactActionsImpl(context);
        final ContactInfoPresenterImpl presenter = new ContactInfoPresenterImpl(dataSource, actions);

        final ContactInfoView view = new ContactInfoView(context);
        // The presenter attaches only when the view reports that it has appeared, not here.
        view.setPresenter(presenter);

        return view;
    }
}
