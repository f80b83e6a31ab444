/*
 * Parcelable navigation key that holds only an event id, so it can be saved and restored with the
 * navigation history. Every createView call builds a new interactor, router, route resolver,
 * presenter and view from the app component. equals and hashCode depend only on the id, so two
 * keys for the same event are treated as the same screen.
 */
package com.allenex.eventicious.ui.event;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.auth.FlowRegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.common.ViewFactory;

/**
 * The details screen of one event of the event list.
 */
public final class EventKey implements Parcelable, ViewFactory {

    public static final Parcelable.Creator<EventKey> CREATOR = new Parcelable.Creator<EventKey>() {
        @Override
        public EventKey createFromParcel(Parcel source) {
            // The read must match writeToParcel, which writes a single long.
            return new EventKey(source.readLong());
        }

        @Override
        public EventKey[] newArray(int size) {
            return new EventKey[size];
        }
    };

    private final long eventId;

    public EventKey(final long eventId) {
        this.eventId = eventId;
    }

    @Override
    public View createView(final Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        final EventInteractorImpl interactor = new EventInteractorImpl(
                component,
                component.getAuth().getRegistrationSkipApi(),
                component.getDatabase().getVisits(),
                component.getAuth().getUserStore(),
                eventId);

        // An event that requires registration starts it the same way the splash does.
        final StartupRouteResolver authChecker = new StartupRouteResolver(
                component.getEventServices().getCurrentEventService(),
                component.getDatabase().getSurveys(),
                component.getDatabase().getVisits(),
                new FlowRegistrationRouter(context));

        // The presenter gets the data, the navigation and the registration routing; the
        // EventRouter and the FlowRegistrationRouter are built from the same context.
        final EventPresenter presenter = new EventPresenter(interactor, new EventRouter(context), authChecker);

        final EventView view = new EventView(context);
        // The presenter must be set before the view is returned, because EventView's
        // onAttachedToWindow calls presenter.attachView.
        view.setPresenter(presenter);
        return view;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(eventId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventKey && ((EventKey) o).eventId == eventId;
    }

    @Override
    public int hashCode() {
        // This folds the two halves of the long as Long.hashCode does, so an id of 5 hashes to 5
        // and an id of 1L << 32 hashes to 1.
        return (int) (eventId ^ (eventId >>> 32));
    }
}
