/*
 * Describes the map screen as a parcelable value identified by one string key, and builds that
 * screen's view on demand. createView takes the current event service from the app component and
 * passes it, with the key, to a BadgeEventSource. That source and a PagerNavigatorImpl then go to
 * a MapPresenter, which drives a PagerView. The key is the only state: it is written to and read
 * back from a Parcel, and it alone decides equality and hash code, so two instances with the same
 * string are interchangeable.
 */
package com.allenex.eventicious.ui.map;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.common.UiMarker;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.pager.BadgeEventSource;
import com.allenex.eventicious.ui.pager.PagerContract;
import com.allenex.eventicious.ui.pager.PagerNavigatorImpl;
import com.allenex.eventicious.ui.pager.PagerView;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.Objects;

@UiMarker
public class MapKey implements Parcelable, ViewFactory {

    final private String key;

    public MapKey(String key) {
        this.key = key;
    }

    @Override
    public View createView(Context context) {
        final EventServiceApi.CurrentEventService currentEventService =
                App.from(context).getComponent().getEventServices().getCurrentEventService();

        final PagerContract.EventFilterSource eventFilterSource =
                new BadgeEventSource(currentEventService, key);

        final PagerContract.PagerNavigator pagerNavigator =
                new PagerNavigatorImpl(context);

        final PagerContract.PagerPresenter pagerPresenter =
                new MapPresenter(eventFilterSource, pagerNavigator);

        // The ContextThemeWrapper applies the map theme to this view tree only. Swiping between
        // pages is turned off, and the presenter is set last, once the view exists.
        final PagerView pagerView = new PagerView(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Map));
        pagerView.setSwipeEnabled(false);
        pagerView.setPresenter(pagerPresenter);
        return pagerView;
    }

    /**
     * Reads the key in the same single-string layout that writeToParcel writes. A key written as
     * null comes back as null, and equals and hashCode accept a null key through Objects.
     */
    private MapKey(Parcel in) {
        key = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MapKey mapKey = (MapKey) o;
        return Objects.equals(key, mapKey.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    public static final Creator<MapKey> CREATOR = new Creator<MapKey>() {
        @Override
        public MapKey createFromParcel(Parcel source) {
            return new MapKey(source);
        }

        @Override
        public MapKey[] newArray(int size) {
            return new MapKey[size];
        }
    };
}
