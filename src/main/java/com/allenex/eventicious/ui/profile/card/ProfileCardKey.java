/*
 * Flow navigation key for the profile card that also serves as its view factory. It has no fields,
 * so writeToParcel writes nothing and the creator returns a new key. createView takes the current
 * event service, strings, advertisement DAO, QR encoder and user store from the application
 * component. It builds the model, router and presenter from them and returns a ProfileCardView
 * with the presenter already set.
 */
package com.allenex.eventicious.ui.profile.card;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.qr.QrBitmapSource;
import com.allenex.eventicious.services.strings.StringsSource;
import com.allenex.eventicious.ui.common.ViewFactory;

@SuppressWarnings("WeakerAccess")
public final class ProfileCardKey extends flow.ClassKey implements Parcelable, ViewFactory {
    public static final Parcelable.Creator<ProfileCardKey> CREATOR = new Parcelable.Creator<ProfileCardKey>() {
        @Override
        public ProfileCardKey createFromParcel(Parcel source) {
            // Nothing was written for this key, so nothing is read from the source parcel.
            return new ProfileCardKey();
        }

        @Override
        public ProfileCardKey[] newArray(int size) {
            return new ProfileCardKey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, final int flags) {
    }

    @Override
    public View createView(final Context context) {
        App.AppComponent appComponent = App.from(context).getComponent();

        EventServiceApi.CurrentEventService eventService = appComponent.getEventServices().getCurrentEvent();

        StringsSource strings = appComponent.getStrings();

        EventDataStore database = appComponent.getDatabase();
        EventDataStore.AdvertisementDao dao = database.getAdvertisementDao();

        QrBitmapSource encoder = appComponent.getAnalytics();

        ProfileCardNavigator router = new ProfileCardNavigator(context);
        AuthApi.AuthComponents authService = appComponent.getAuth();

        // The model receives the context's resources, which policyUrl passes on to the strings
        // source to resolve the terms link.
        ProfileCardModel model = new ProfileCardModel(
                context.getResources(),
                eventService,
                dao,
                strings,
                encoder,
                authService.getUserStore());
        ProfileCardPresenter presenter = new ProfileCardPresenter(model, router);

        ProfileCardView view = new ProfileCardView(context);
        view.setPresenter(presenter);

        return view;
    }
}
