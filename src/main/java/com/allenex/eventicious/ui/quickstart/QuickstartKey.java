/*
 * Identifies the quickstart screen and builds it. The key is parcelled with its AuthInfo and event
 * id. Each call to createView wires a fresh router, interactor, presenter and view from the app
 * component, plus a toolbar presenter.
 */
package com.allenex.eventicious.ui.quickstart;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.theme.ThemeColorResolver;
import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.auth.AuthToolbarPresenter;
import com.allenex.eventicious.ui.auth.AuthToolbarStateProvider;
import com.allenex.eventicious.ui.common.ViewFactory;

public final class QuickstartKey implements Parcelable, ViewFactory {

    public static final Creator<QuickstartKey> CREATOR = new Creator<QuickstartKey>() {
        @Override
        public QuickstartKey createFromParcel(Parcel in) {
            // Fields are read in the order writeToParcel writes them, AuthInfo first and then the
            // long; changing one side alone would misread the parcel.
            final AuthInfo authInfo = in.readParcelable(getClass().getClassLoader());
            final long eventId = in.readLong();
            return new QuickstartKey(authInfo, eventId);
        }

        @Override
        public QuickstartKey[] newArray(int size) {
            return new QuickstartKey[size];
        }
    };

    private final AuthInfo authInfo;
    /**
     * Passed to QuickstartInteractor, which uses it to find the stored record for quick login.
     */
    private final long eventId;

    public QuickstartKey(AuthInfo authInfo, long eventId) {
        this.authInfo = authInfo;
        this.eventId = eventId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(authInfo, flags);
        dest.writeLong(eventId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public View createView(final Context context) {
        final App.AppComponent appComponent = App.from(context).getComponent();

        final QuickstartRouter router = new QuickstartRouter(context, authInfo);
        // Arguments match the interactor's constructor by position: dao, skip API, current event,
        // auth service, user API, user store, analytics tracker, config and event id.
        final QuickstartInteractor interactor = new QuickstartInteractor(
            appComponent.getDatabase().getSurveys(), appComponent.getAuth().getRegistrationSkipApi(),
            appComponent.getEventServices().getCurrentEvent(),
            appComponent.getAuth().getAuthService(), appComponent.getApiClient().getUserService(),
            appComponent.getAuth().getUserStore(),
            appComponent.getMedia(), appComponent.getConfig(), eventId
        );
        // authInfo.screenId is what the presenter reports when it tracks a login.
        final QuickstartPresenter presenter = new QuickstartPresenter(
            interactor, router, context.getResources(), authInfo.screenId
        );

        final QuickstartView quickstartView = new QuickstartView(context);
        quickstartView.setPresenter(presenter);

        final AuthToolbarStateProvider authToolbarStateProvider = new AuthToolbarStateProvider(
            appComponent.getEventServices().getCurrentEvent(), appComponent.getConfig(), new ThemeColorResolver(context),
            authInfo
        );
        final AuthToolbarPresenter toolbarPresenter = new AuthToolbarPresenter(authToolbarStateProvider);
        // The toolbar gets its own presenter, fed by the same current-event service and AuthInfo.
        // The view's presenter must be set before the view is attached, since onAttachedToWindow
        // calls it.
        quickstartView.getToolbar().setPresenter(toolbarPresenter);

        return quickstartView;
    }

}
