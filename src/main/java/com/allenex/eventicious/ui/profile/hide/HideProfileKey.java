/*
 * Flow history key for the hide-profile screen that also builds its view. createView pulls
 * services from the app component and wires a repository, back navigator, startup router and
 * presenter into a new HideProfileView. The key holds no state, so parcelling writes nothing and
 * restoring just makes a fresh key.
 */
package com.allenex.eventicious.ui.profile.hide;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.auth.ProfileAwareRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.common.ViewFactory;

import io.reactivex.Scheduler;

public final class HideProfileKey extends flow.ClassKey implements Parcelable, ViewFactory {

    public static final Creator<HideProfileKey> CREATOR = new Creator<HideProfileKey>() {
        @Override
        public HideProfileKey createFromParcel(final Parcel source) {
            // Reads nothing from the parcel, which matches writeToParcel writing nothing.
            return new HideProfileKey();
        }

        @Override
        public HideProfileKey[] newArray(final int size) {
            return new HideProfileKey[size];
        }
    };

    @Override
    public View createView(final Context context) {
        final App.AppComponent appComponent = App.from(context).getComponent();

        final ApiContract.UserService profileApi = appComponent.getApiClient().getUserService();

        final EventServiceApi.CurrentEventService eventRepository = appComponent.getEventServices()
                .getCurrentEventService();
        final AuthApi.AuthService authService = appComponent.getAuth().getAuthActions();
        final Scheduler scheduler = appComponent.getDatabase().getScheduler();
        final AnalyticsTracker userSession = appComponent.getMedia();

        // The router gets the current event service, two DAOs and a ProfileAwareRouter. After a
        // successful hide, the presenter subscribes to this router's startup action.
        final StartupRouteResolver authRouter = new StartupRouteResolver(
                appComponent.getEventServices().getCurrentEventService(),
                appComponent.getDatabase().getAdvertisementDao(),
                appComponent.getDatabase().getEventTrackDao(),
                new ProfileAwareRouter(context, eventRepository)
        );

        // The repository receives the database scheduler and runs the local logout step on it.
        final HideProfileRepository model = new HideProfileRepository(
                profileApi, eventRepository, authService, scheduler, userSession
        );
        final FlowBackNavigator navigator = new FlowBackNavigator(context);

        final HideProfilePresenter presenter = new HideProfilePresenter(model, navigator, authRouter);

        final HideProfileView view = new HideProfileView(context);
        // The presenter has to be set here, before the view is attached, because
        // onAttachedToWindow calls presenter.attachView without a null check.
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
