/*
 * Navigation key for the registration confirmation screen. It carries auth info, the entered name
 * and the chosen confirmation type through Flow history and parcelling, and builds the screen when
 * Flow shows it. createView pulls shared services from the app component and two Flow-scoped
 * services, then wires model, navigator, presenter, view and toolbar together. The confirmation
 * type lives in an AtomicReference that is handed to the model, so whatever it holds when the key
 * is parcelled is written out and later restored.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.events.components.ProfileComponent;
import com.allenex.eventicious.l.Preconditions;
import com.allenex.eventicious.services.theme.ThemeColorResolver;
import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.auth.AuthToolbarPresenter;
import com.allenex.eventicious.ui.auth.AuthToolbarStateProvider;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.country.CountryCodeModel;
import com.allenex.eventicious.ui.registration.AttendeeModel;
import com.allenex.eventicious.ui.registration.signup.Name;
import com.allenex.powernestle.mercurydevelios.R;

import flow.Flow;

import java.util.concurrent.atomic.AtomicReference;

import flow.ClassKey;

public final class RegConfirmationKey extends ClassKey implements ViewFactory, Parcelable {
    public static final Parcelable.Creator<RegConfirmationKey> CREATOR = new Parcelable.Creator<RegConfirmationKey>() {
        public RegConfirmationKey createFromParcel(Parcel source) {
            AuthInfo authInfo = source.readParcelable(getClass().getClassLoader());
            Name name = source.readParcelable(getClass().getClassLoader());
            // Read in the same order writeToParcel writes: auth info, then name, then the type,
            // which is null when none was set.
            ProfileComponent.ConfirmationType confirmationType = (ProfileComponent.ConfirmationType) source.readSerializable();

            RegConfirmationKey key = new RegConfirmationKey(authInfo, name);
            // Restored into the existing reference rather than a new one, because the field is
            // final.
            key.confirmationType.set(confirmationType);
            return key;
        }

        public RegConfirmationKey[] newArray(int size) {
            return new RegConfirmationKey[size];
        }
    };

    /**
     * Created empty with each key, so the type stays null until something sets it.
     */
    private final AtomicReference<ProfileComponent.ConfirmationType> confirmationType = new AtomicReference<>();
    private final AuthInfo authInfo;
    private final Name name;

    public RegConfirmationKey(AuthInfo authInfo, Name name) {
        this.authInfo = authInfo;
        this.name = name;
    }

    @Override
    public View createView(Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        // Both lookups use Flow service keys and are checked with Preconditions before the objects
        // are used below.
        final CountryCodeModel countryCodeModel = (CountryCodeModel) Flow.getService("country-code-service:country-code", context);
        Preconditions.checkNotNull("CountryCodeModel is not bound to RegConfirmationKey. Please fix `CountryCodeUiService`", countryCodeModel);

        final AttendeeModel attendeeModel = (AttendeeModel) Flow.getService("registration-service:attendee", context);
        Preconditions.checkNotNull("AttendeeModel is not bound to RegConfirmationKey. Please fix `RegistrationUiService`", attendeeModel);

        // RegConfirmationPresenter serves as the model handed to RegConfirmationPresenterImpl. It
        // gets the same confirmationType reference that writeToParcel saves.
        final RegConfirmationPresenter model = new RegConfirmationPresenter(component.getEventServices().getCurrentEventService(), component.getConfig(), component.getAuth().getRegistrationSkipApi(),
                component.getEventServices().getCurrentEventStore(), countryCodeModel, component.getApiClient().getUserService(),
                component.getMedia(), name, confirmationType, attendeeModel);

        final RegConfirmationNavigator navigator = new RegConfirmationNavigator(context, authInfo);

        final RegConfirmationPresenterImpl presenter = new RegConfirmationPresenterImpl(model, navigator);

        final RegConfirmationView view = new RegConfirmationView(context);
        // The presenter must be set before the view is attached, because attaching calls
        // presenter.attachView.
        view.setPresenter(presenter);
        view.setId(R.id.reg_confirmation);

        AuthToolbarStateProvider toolbarStateProvider = new AuthToolbarStateProvider(component.getEventServices().getCurrentEventService(), component.getConfig(), new ThemeColorResolver(context), authInfo);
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
        dest.writeParcelable(name, flags);
        dest.writeSerializable(confirmationType.get());
    }
}
