/*
 * Navigation key for one location's map screen that carries a location id and a title and can be
 * saved through Parcel. On createView it builds the screen by restoring the current event service,
 * wrapping it in a LocationDataSource, handing that to a LocationMapPresenter and giving the
 * presenter to a new LocationMapView.
 */
package com.allenex.eventicious.ui.map.location;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.common.ViewFactory;

public class LocationMapKey implements Parcelable, ViewFactory {
    public static final Creator<LocationMapKey> CREATOR = new Creator<LocationMapKey>() {
        @Override
        public LocationMapKey createFromParcel(Parcel in) {
            return new LocationMapKey(in);
        }

        @Override
        public LocationMapKey[] newArray(int size) {
            return new LocationMapKey[size];
        }
    };
    private final String title;
    private final long locationId;

    public LocationMapKey(long locationId, String title) {
        this.locationId = locationId;
        this.title = title;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, the long id first and then the
     * title; changing one order without the other mixes up the values.
     */
    protected LocationMapKey(Parcel in) {
        locationId = in.readLong();
        title = in.readString();
    }

    @Override
    public View createView(Context context) {
        final App.AppComponent component = App.from(context).getComponent();
        final EventServiceApi.CurrentEventService services = component.getEventServices().restoreCurrentEvent();
        final LocationDataSource dataSource = new LocationDataSource(services, component, locationId, title);
        final LocationMapPresenter presenter = new LocationMapPresenter(dataSource);

        final LocationMapView view = new LocationMapView(context);
        // The view attaches this presenter only when it appears, so it must be set before then.
        view.setPresenter(presenter);
        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(locationId);
        dest.writeString(title);
    }
}
