/*
 * Flow-based navigation for the confirmation screen, using the flow and authInfo inherited from
 * FlowNavigator.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import android.content.Context;
import android.os.Parcelable;

import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.country.CountrySelectorKey;
import com.allenex.eventicious.ui.registration.base.FlowNavigator;
import com.allenex.eventicious.ui.registration.signin.SignInKey;

final class RegConfirmationNavigator extends FlowNavigator implements RegConfirmationContract.Navigation {
    RegConfirmationNavigator(Context context, AuthInfo authInfo) {
        super(context, authInfo);
    }

    @Override
    public void openCountrySelector() {
        // The current top key is passed along, so it must be Parcelable, as RegConfirmationKey is.
        flow.set(new CountrySelectorKey((Parcelable) flow.getHistory().top(), 1));
    }

    @Override
    public void openSignIn() {
        flow.set(new SignInKey((Parcelable) flow.getHistory().top(), authInfo.copyWith(1, 1)));
    }
}
