/*
 * Serves as a parcelable navigation key for the registration info screen and builds that screen on
 * request. createView takes services from the app component and creates the model, router and
 * presenter. It hands the presenter to a new RegInfoView, then gives the view's toolbar its own
 * presenter built on the same AuthInfo. That AuthInfo is the key's only state; it is written to a
 * Parcel and read back by CREATOR, and it is passed to the router and the toolbar.
 */
package com.allenex.eventicious.ui.registration.info;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.theme.ThemeColorResolver;
import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.auth.AuthToolbarPresenter;
import com.allenex.eventicious.ui.auth.AuthToolbarStateProvider;
import com.allenex.eventicious.ui.common.ViewFactory;

public final class RegInfoKey implements Parcelable, ViewFactory {

    /**
     * Rebuilds the key from the single AuthInfo that writeToParcel wrote, so the read here must
     * stay in step with that write.
     */
    public static final Parcelable.Creator<RegInfoKey> CREATOR = new Parcelable.Creator<RegInfoKey>() {
        @Override
        public RegInfoKey createFromParcel(Parcel source) {
            return new RegInfoKey((AuthInfo) source.readParcelable(getClass().getClassLoader()));
        }

        @Override
        public RegInfoKey[] newArray(int size) {
            return new RegInfoKey[size];
        }
    };

    @NonNull
    private final AuthInfo authInfo;

    public RegInfoKey(@NonNull final AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context) {

        // Every dependency comes from the application-wide component reached through the context,
        // so the context must lead back to App.
        final App.AppComponent appComponent = App.from(context).getComponent();
        final EventServiceApi.CurrentEventService currentEventService = appComponent.getEventServices().getCurrentEventService();
        final AppConfig appConfig = appComponent.getConfig();
        final AuthApi.RegistrationSkipApi registrationSkipApi = appComponent.getAuth().getRegistrationSkipApi();
        final AnalyticsTracker analyticsTracker = appComponent.getMedia();

        final RegInfoModelImpl regInfoModel =
                new RegInfoModelImpl(currentEventService, appConfig, registrationSkipApi, analyticsTracker);

        // The router gets this key's AuthInfo, and each of its navigations passes a copy of it on
        // to the next key.
        final RegInfoRouterImpl regInfoRouter = new RegInfoRouterImpl(context, authInfo);

        final RegInfoPresenterImpl regInfoPresenter = new RegInfoPresenterImpl(regInfoModel, regInfoRouter);

        // The presenter must be set before the view is returned, because RegInfoView calls
        // presenter.attach as soon as it reaches a window.
        final RegInfoView regInfoView = new RegInfoView(context);
        regInfoView.setPresenter(regInfoPresenter);

        // The toolbar gets a separate presenter, fed by the current event service, the config,
        // theme colours resolved from this context and this key's AuthInfo.
        final AuthToolbarStateProvider authToolbarStateProvider =
                new AuthToolbarStateProvider(appComponent.getEventServices().getCurrentEventService(),
                        appComponent.getConfig(), new ThemeColorResolver(context),
                        authInfo);

        final AuthToolbarPresenter authToolbarPresenter =
                new AuthToolbarPresenter(authToolbarStateProvider);

        regInfoView.getToolbar().setPresenter(authToolbarPresenter);

        return regInfoView;
    }

    /**
     * No file descriptors are written to the Parcel, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(authInfo, flags);
    }
}
