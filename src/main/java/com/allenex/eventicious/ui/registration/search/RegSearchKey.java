/*
 * Acts as the Flow navigation key for the attendee search screen and builds that screen on demand.
 * The auth info and the query are parcelled so the key can be written to and restored from a
 * Parcel. createView wires a router, a model and a presenter into a new RegSearchView and attaches
 * the auth toolbar presenter.
 */
package com.allenex.eventicious.ui.registration.search;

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
import com.allenex.eventicious.ui.registration.AttendeeModel;
import com.allenex.eventicious.l.Preconditions;

import flow.Flow;

public final class RegSearchKey implements Parcelable, ViewFactory {

    public static final Creator<RegSearchKey> CREATOR = new Creator<RegSearchKey>() {
        @Override
        public RegSearchKey createFromParcel(Parcel in) {
            // Reads in the same order that writeToParcel writes, auth info first and then the
            // query; changing one order without the other corrupts the restored key.
            final AuthInfo authInfo = in.readParcelable(getClass().getClassLoader());
            final String query = in.readString();
            return new RegSearchKey(authInfo, query);
        }

        @Override
        public RegSearchKey[] newArray(int size) {
            return new RegSearchKey[size];
        }
    };

    private final AuthInfo authInfo;
    private final String query;

    public RegSearchKey(AuthInfo authInfo, String query) {
        this.authInfo = authInfo;
        this.query = query;
    }

    @Override
    public View createView(final Context context) {
        final App.AppComponent app = App.from(context).getComponent();
        // The attendee model comes from the Flow service registered under this string key and must
        // be present; otherwise the precondition check fails.
        final AttendeeModel attendeeModel = Flow.getService("registration-service:attendee", context);
        Preconditions.checkNotNull("AttendeeModel is not bound to RegSearchKey. Please fix `RegistrationUiService`", attendeeModel);

        final SearchRouter router = new SearchRouter(context, authInfo, query);
        // The router and the model receive the same query, and the model runs its searches with
        // it.
        final AttendeeSearchModel model = new AttendeeSearchModel(app.getEventServices().getCurrentEventService(),
                app.getConfig(), app.getAuth().getRegistrationSkipApi(), app.getApiClient().getUserService(), app.getMedia(), attendeeModel, query);
        final RegSearchPresenter presenter = new RegSearchPresenter(model, router);
        RegSearchView view = new RegSearchView(context);
        // The presenter must be set before the view is attached to the window, because attaching
        // immediately calls presenter.attachView.
        view.setPresenter(presenter);

        AuthToolbarStateProvider toolbarStateProvider = new AuthToolbarStateProvider(app.getEventServices().getCurrentEventService(),
                app.getConfig(), new ThemeColorResolver(context), authInfo);

        AuthToolbarPresenter toolbarPresenter = new AuthToolbarPresenter(toolbarStateProvider);
        view.getToolbar().setPresenter(toolbarPresenter);
        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(authInfo, flags);
        dest.writeString(query);
    }
}
