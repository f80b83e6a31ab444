/*
 * Builds the events screen as a navigation key. createView takes the app component from the
 * context and creates the past-events source, the search model and the event opener. It wires
 * these into the events presenter and the search presenter, and hands both to a new EventsView.
 */
package com.allenex.eventicious.ui.events;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.powernestle.mercurydevelios.R;

import flow.ClassKey;

public final class EventsKey extends ClassKey implements ViewFactory, Parcelable {

    /**
     * The key has no fields, so restoring it from a parcel just makes a new instance, and
     * writeToParcel writes nothing.
     */
    public static final Creator<EventsKey> CREATOR = new Creator<EventsKey>() {
        @Override
        public EventsKey createFromParcel(Parcel source) {
            return new EventsKey();
        }

        @Override
        public EventsKey[] newArray(int size) {
            return new EventsKey[size];
        }
    };

    @Override
    public View createView(Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        final PastEventsSource src = new PastEventsSource(component);
        final SearchModelImpl searchModel = new SearchModelImpl(component);

        final EventOpener eventOpener = new EventOpener(context);

        final EventsPresenter presenter = new EventsPresenter(src, eventOpener);
        final SearchViewPresenter searchPresenter = new SearchViewPresenter(searchModel, eventOpener);

        final EventsView view = new EventsView(context);
        // A fixed id lets Android save and restore the view's instance state, which EventsView
        // uses to keep the search and content visibility.
        view.setId(R.id.events);
        view.setPresenter(presenter, searchPresenter);
        return view;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
