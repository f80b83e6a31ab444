/*
 * Navigation key for the schedule that carries a filter value. It builds a pager view with swiping
 * turned off, whose presenter makes sessions and favorites tabs from a badge event source. That
 * source is created from the current event and the filter. The filter is the key's only state: it
 * is the only parcel field and alone decides equality, so two keys with equal filters, including
 * both null, are equal.
 */
package com.allenex.eventicious.ui.schedule;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.common.UiMarker;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.pager.BadgeEventSource;
import com.allenex.eventicious.ui.pager.PagerNavigatorImpl;
import com.allenex.eventicious.ui.pager.PagerView;

import java.util.Objects;

@UiMarker
public final class ScheduleKey implements Parcelable, ViewFactory {
    public static final Parcelable.Creator<ScheduleKey> CREATOR = new Parcelable.Creator<ScheduleKey>() {
        @Override
        public ScheduleKey createFromParcel(Parcel parcel) {
            // Delegates to the private constructor, which reads back the single string
            // writeToParcel wrote.
            return new ScheduleKey(parcel);
        }

        @Override
        public ScheduleKey[] newArray(int size) {
            return new ScheduleKey[size];
        }
    };
    private final String filterValue;

    public ScheduleKey(String filterValue) {
        this.filterValue = filterValue;
    }

    private ScheduleKey(Parcel parcel) {
        // Must read in the same order writeToParcel writes; there is only one field.
        filterValue = parcel.readString();
    }

    @Override
    public View createView(Context context) {
        App.AppComponent component = App.from(context).getComponent();

        EventServiceApi.CurrentEventService currentEvent = component.getEventServices().restoreCurrentEvent();
        // The filter value reaches the tabs through this event source.
        BadgeEventSource filterSource = new BadgeEventSource(currentEvent, filterValue);
        PagerNavigatorImpl navigator = new PagerNavigatorImpl(context);
        ScheduleTabsPresenter presenter = new ScheduleTabsPresenter(filterSource, navigator);

        PagerView view = new PagerView(context);
        // Pages cannot be changed by swiping.
        view.setSwipeEnabled(false);
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScheduleKey key = (ScheduleKey)o;
        return Objects.equals(filterValue, key.filterValue);
    }

    @Override
    public int hashCode() {
        // Objects.hash of one value equals 31 plus that value's hash code, or 31 when the filter
        // is null.
        return Objects.hash(filterValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Paired with the parcel constructor, which reads this one string back.
        parcel.writeString(filterValue);
    }
}
