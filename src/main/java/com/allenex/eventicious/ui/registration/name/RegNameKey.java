/*
 * Acts as a Flow key for the last-name screen that can be written to a Parcel and builds the
 * screen on request. createView gathers services from the app component, including the user API
 * service, and creates the router, model and presenter. It hands the presenter to a new
 * RegNameView and gives the view's toolbar a presenter built on the same AuthInfo. That AuthInfo
 * is the key's only state; it is parcelled and passed to the router, the model and the toolbar.
 */
package com.allenex.eventicious.ui.registration.name;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.theme.ThemeColorResolver;
import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.auth.AuthToolbarPresenter;
import com.allenex.eventicious.ui.auth.AuthToolbarStateProvider;
import com.allenex.eventicious.ui.common.ViewFactory;

import flow.ClassKey;

public final class RegNameKey extends ClassKey implements Parcelable, ViewFactory {

    public static final Parcelable.Creator<RegNameKey> CREATOR = new Parcelable.Creator<RegNameKey>() {
        @Override
        public RegNameKey createFromParcel(Parcel source) {
            // Reads back the single AuthInfo that writeToParcel wrote, in the same order.
            AuthInfo authInfo = (AuthInfo) source.readParcelable(getClass().getClassLoader());
            return new RegNameKey(authInfo);
        }

        @Override
        public RegNameKey[] newArray(int size) {
            return new RegNameKey[size];
        }
    };

    @NonNull
    private final AuthInfo authInfo;

    public RegNameKey(@NonNull final AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context) {

        final App.AppComponent appComponent = App.from(context).getComponent();
        final EventServiceApi.CurrentEventService currentEventService = appComponent.getEventServices().getCurrentEventService();
        final AppConfig appConfig = appComponent.getConfig();
        final AuthApi.RegistrationSkipApi registrationSkipApi = appComponent.getAuth().getRegistrationSkipApi();
        // The user service lets this screen's model load profiles by name.
        final ApiContract.UserService userService = appComponent.getApiClient().getUserService();
        final AnalyticsTracker analyticsTracker = appComponent.getMedia();

        // The router and the model both get this key's AuthInfo. The router copies it forward, and
        // the model checks its screenId on back presses.
        final RegNameRouterImpl regNameRouter = new RegNameRouterImpl(context, authInfo);

        final RegNameModelImpl regNameModel =
                new RegNameModelImpl(currentEventService, appConfig, registrationSkipApi, userService, analyticsTracker, authInfo);

        final RegNamePresenterImpl regNamePresenter = new RegNamePresenterImpl(regNameModel, regNameRouter);

        final RegNameView regNameView = new RegNameView(context);
        // Set before the view is returned, because the view calls presenter.attach as soon as it
        // reaches a window.
        regNameView.setPresenter(regNamePresenter);

        // The toolbar presenter is built from the same event service, config and AuthInfo, plus
        // theme colours resolved from this context.
        final AuthToolbarStateProvider authToolbarStateProvider =
                new AuthToolbarStateProvider(appComponent.getEventServices().getCurrentEventService(),
                        appComponent.getConfig(), new ThemeColorResolver(context),
                        authInfo);

        final AuthToolbarPresenter authToolbarPresenter =
                new AuthToolbarPresenter(authToolbarStateProvider);

        regNameView.getToolbar().setPresenter(authToolbarPresenter);

        return regNameView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the AuthInfo is written, matching what createFromParcel reads.
        dest.writeParcelable(authInfo, flags);
    }
}
