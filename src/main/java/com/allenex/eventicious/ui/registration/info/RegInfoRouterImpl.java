/*
 * Moves the flow from the info screen to either sign-in or name entry. Each next key receives a
 * copy of the AuthInfo made with copyWith(1,1).
 */
package com.allenex.eventicious.ui.registration.info;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.registration.base.FlowNavigator;
import com.allenex.eventicious.ui.registration.name.RegNameKey;
import com.allenex.eventicious.ui.registration.signin.SignInKey;

final class RegInfoRouterImpl extends FlowNavigator implements RegInfoContract.RegInfoRouter {

    RegInfoRouterImpl(@NonNull final Context context, @NonNull final AuthInfo authInfo) {
        super(context, authInfo);
    }

    @Override
    public void navigateToSignIn() {
        // The current top of the history is handed to SignInKey as a Parcelable; the cast throws
        // ClassCastException if that key is not Parcelable.
        flow.set(new SignInKey((Parcelable) flow.getHistory().top(), authInfo.copyWith(1,1)));
    }

    @Override
    public void navigateToNameEntry() {
        flow.set(new RegNameKey(authInfo.copyWith(1,1)));
    }
}
