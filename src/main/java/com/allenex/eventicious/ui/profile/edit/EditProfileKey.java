/*
 * Serves as the Flow key for the profile edit screen and as the factory that builds it. The key
 * carries one int mode, which is parcelled so it survives process restore, and it is handed
 * unchanged to the model. createView pulls the country code model from a Flow service and the rest
 * from the app component. It wires model, navigator and presenter, then returns the view with the
 * presenter already set.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.l.Preconditions;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.auth.ProfileAwareRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.country.CountryCodeModel;

import flow.Flow;
import flow.ClassKey;

import io.reactivex.Scheduler;

public final class EditProfileKey extends ClassKey implements Parcelable, ViewFactory {
    /**
     * Restores the key from the single int written by writeToParcel; the two must stay in the same
     * order and type.
     */
    public static final Creator<EditProfileKey> CREATOR = new Creator<EditProfileKey>() {
        @Override
        public EditProfileKey createFromParcel(final Parcel source) {
            return new EditProfileKey(source.readInt());
        }

        @Override
        public EditProfileKey[] newArray(final int size) {
            return new EditProfileKey[size];
        }
    };

    /**
     * Passed through to EditProfileModel, where 1 turns on the additional section and is also
     * returned as the back stack size.
     */
    private final int mode;

    public EditProfileKey(final int mode) {
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(mode);
    }

    @Override
    public View createView(final Context context) {
        // The model is looked up by service name in the Flow context, so it only exists when the
        // screen's Flow setup registers that service.
        final CountryCodeModel countryCodeModel =
            (CountryCodeModel)Flow.getService("country-code-service:country-code", context);

        // Fails here, before any wiring, when the service is absent, rather than later inside the
        // model.
        Preconditions.checkNotNull("CountryCodeModel is not bound to EditProfileKey. Please fix " +
            "`CountryCodeUiService`", countryCodeModel);

        final App.AppComponent appComponent = App.from(context).getComponent();
        final ApiContract.UserService userService = appComponent.getApiClient().getUserService();
        final EventDataStore.AdvertisementDao profileStore =
            appComponent.getDatabase().getAdvertisementDao();
        final Scheduler eventsApi = appComponent.getDatabase().getScheduler();
        final EventServiceApi.CurrentEventService currentEventService =
            appComponent.getEventServices().getCurrentEventService();
        final EventServiceApi.CurrentEventStore currentEventStore =
            appComponent.getEventServices().getCurrentEventStore();
        final AnalyticsTracker accountService = appComponent.getMedia();
        final AuthApi.AuthService authService = appComponent.getAuth().getAuthService();

        // The resolver gets its own ProfileAwareRouter and fresh lookups of the current event
        // service and DAOs from the component.
        final StartupRouteResolver startupRouteResolver = new StartupRouteResolver(
            appComponent.getEventServices().getCurrentEventService(),
            appComponent.getDatabase().getAdvertisementDao(),
            appComponent.getDatabase().getEventDao(),
            new ProfileAwareRouter(context, currentEventService));

        // Arguments are positional and line up with the model's constructor order; swapping the
        // two event service values would still compile only if their types matched, so keep the
        // order.
        final EditProfileModel model = new EditProfileModel(userService, profileStore, eventsApi,
            currentEventService, currentEventStore, authService, accountService, countryCodeModel,
            mode);
        final ProfileNavigator navigator = new ProfileNavigator(context);
        final EditProfilePresenter presenter = new EditProfilePresenter(model, navigator,
            startupRouteResolver);

        // The presenter must be set before the view is attached, because onAttachedToWindow calls
        // presenter.attach.
        final EditProfileView v = new EditProfileView(context);
        v.setPresenter(presenter);

        return v;
    }
}
