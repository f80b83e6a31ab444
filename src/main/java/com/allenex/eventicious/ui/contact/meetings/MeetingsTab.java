/*
 * Contact screen tab for meetings. It supplies the tab header and builds the meetings screen by
 * hand from the application component. createView wires the repository, a Flow-based navigator and
 * a startup route resolver into the presenter, then returns a new view that holds it. Each call
 * creates a fresh set of these objects.
 */
package com.allenex.eventicious.ui.contact.meetings;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.auth.RegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.contact.ContactTab;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.powernestle.mercurydevelios.R;

public final class MeetingsTab extends ContactTab {

    private final long contactId;
    private final long contextId;

    public MeetingsTab(long contactId, long contextId) {
        this.contactId = contactId;
        this.contextId = contextId;
    }

    @Override
    public Type getType() {
        return Type.NETWORKING;
    }

    @Override
    public View createTabView(Context context, TabLayout.Tab tab) {
        // The header is a custom PagerTabView, and the icon and text are set on the tab after the
        // custom view is attached.
        final PagerTabView view = new PagerTabView(context);
        tab.setCustomView(view)
                .setIcon(R.drawable.icon_meeting_24)
                .setText(R.string.attendee_tab_meeting);
        return view;
    }

    @Override
    public View createView(Context context) {
        final App.AppComponent appComponent = App.from(context).getComponent();
        EventServiceApi.CurrentEventService events = appComponent.getEventServices().getCurrentEventService();
        ApiContract.MeetingService meetingsApi = appComponent.getApiClient().getMeetingService();
        AuthApi.UserStore auth = appComponent.getAuth().getUserStore();
        // The startup resolver becomes the presenter's login state, and its startup action runs
        // when the user accepts the login alert.
        StartupRouteResolver startupRouter =
                new StartupRouteResolver(events,
                        appComponent.getDatabase().getUsers(),
                        appComponent.getDatabase().getEventDao(),
                        new RegistrationRouter(context, 7));

        // contextId is what the repository uses as its contact id for loading meetings and
        // building web keys.
        final MeetingsRepository source = new MeetingsRepository(
                context,
                events,
                meetingsApi,
                auth,
                contextId);
        final FlowNavigator navigator = new FlowNavigator(context);
        final MeetingsPresenterImpl presenter = new MeetingsPresenterImpl(source, navigator, startupRouter);

        final ContactMeetingsView view = new ContactMeetingsView(context);
        // The presenter must be set before the view appears, because the view's lifecycle
        // callbacks attach and detach it.
        view.setPresenter(presenter);
        return view;
    }
}
