/*
 * Flow history key for the personal-info screen, set up with a display mode that
 * PersonalInfoRepository defines as brief (0) or full (1). createView wires the repository,
 * navigator and presenter into a new PersonalInfoView. The mode survives parcelling as a single
 * int.
 */
package com.allenex.eventicious.ui.profile.info;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.common.ViewFactory;

public final class PersonalInfoKey extends flow.ClassKey implements Parcelable, ViewFactory {

    public static final Creator<PersonalInfoKey> CREATOR = new Creator<PersonalInfoKey>() {
        @Override
        public PersonalInfoKey createFromParcel(final Parcel source) {
            // Reads the one int that writeToParcel writes, so the two must stay in the same order
            // and type.
            return new PersonalInfoKey(source.readInt());
        }

        @Override
        public PersonalInfoKey[] newArray(final int size) {
            return new PersonalInfoKey[size];
        }
    };

    private final int mode;

    public PersonalInfoKey(final int mode) {
        this.mode = mode;
    }

    @Override
    public View createView(final Context context) {
        final App.AppComponent appComponent = App.from(context).getComponent();

        final EventServiceApi.CurrentEventService eventService = appComponent.getEventServices().getCurrentEventService();
        final EventDataStore.AdvertisementDao userRepository = appComponent.getDatabase().getAdvertisementDao();

        // The repository keeps the mode, and the presenter passes it to the view through setMode
        // on attach.
        final PersonalInfoRepository model = new PersonalInfoRepository(mode, eventService, userRepository);
        final WelcomeFlowNavigator navigator = new WelcomeFlowNavigator(context);
        final PersonalInfoPresenter presenter = new PersonalInfoPresenter(model, navigator);

        final PersonalInfoView view = new PersonalInfoView(context);
        // Must be set before attach, because the view calls the presenter from onAttachedToWindow
        // without a null check.
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(mode);
    }
}
