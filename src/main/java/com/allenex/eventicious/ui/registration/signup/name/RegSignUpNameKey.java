/*
 * Flow navigation key for the name step, carrying the AuthInfo and a last name to prefill. It is
 * Parcelable so the key can be saved and rebuilt from its two fields. createView builds the whole
 * screen for the key: it creates the data source, router, presenter and view, connects them, and
 * gives the toolbar its own presenter built from the same event service and config.
 */
package com.allenex.eventicious.ui.registration.signup.name;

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
import com.allenex.eventicious.ui.registration.signup.name.NameContract.InitialLastNameSource;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NameRouter;

import flow.ClassKey;

public final class RegSignUpNameKey extends ClassKey implements Parcelable, ViewFactory {

    private final AuthInfo authInfo;
    private final String lastName;

    public RegSignUpNameKey(AuthInfo authInfo, String lastName) {
        this.authInfo = authInfo;
        this.lastName = lastName;
    }

    @Override
    public View createView(Context context) {
        final App.AppComponent appComponent = App.from(context).getComponent();

        // Creating the presenter
        final NameRouter router = new RegSignUpNameRouter(context, authInfo);
        // The lastName passed here becomes the initial last name the presenter pushes into the
        // view on attach.
        final InitialLastNameSource model = new InitialLastNameModel(
                appComponent.getEventServices().getCurrentEventService(),
                appComponent.getConfig(),
                appComponent.getAuth().getRegistrationSkipApi(),
                appComponent.getMedia(),
                lastName);

        final RegSignUpNameView view = new RegSignUpNameView(context);
        final RegSignUpNamePresenter presenter = new RegSignUpNamePresenter(model, router);
        // Must happen before the view is attached to a window, since onAttachedToWindow calls the
        // presenter right away.
        view.setPresenter(presenter);

        // Toolbar
        final AuthToolbarStateProvider toolbarStateProvider = new AuthToolbarStateProvider(
                appComponent.getEventServices().getCurrentEventService(),
                appComponent.getConfig(),
                new ThemeColorResolver(context),
                authInfo);
        final AuthToolbarPresenter toolbarPresenter = new AuthToolbarPresenter(toolbarStateProvider);
        // The toolbar gets a presenter separate from the screen presenter, driven by the event,
        // theme colours and AuthInfo.
        view.getToolbar().setPresenter(toolbarPresenter);

        return view;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the fields back in this same order; reordering either side breaks
        // restoring the key.
        dest.writeParcelable(authInfo, flags);
        dest.writeString(lastName);
    }

    public static final Parcelable.Creator<RegSignUpNameKey> CREATOR = new Parcelable.Creator<RegSignUpNameKey>() {
        public RegSignUpNameKey createFromParcel(Parcel source) {
            // The Creator's own class loader is used to find the AuthInfo class while
            // unparcelling.
            final AuthInfo authInfo = source.readParcelable(getClass().getClassLoader());
            final String lastName = source.readString();
            return new RegSignUpNameKey(authInfo, lastName);
        }

        public RegSignUpNameKey[] newArray(int size) {
            return new RegSignUpNameKey[size];
        }
    };
}
