/*
 * Moves the flow from name entry to either the search results screen or the sign-up name screen.
 * Both keys get a copy of the AuthInfo made by copyWith(1,1) together with the entered name; the
 * sign-up key receives it as the last name.
 */
package com.allenex.eventicious.ui.registration.name;

import android.content.Context;
import android.support.annotation.NonNull;

import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.registration.base.FlowNavigator;
import com.allenex.eventicious.ui.registration.search.RegSearchKey;
import com.allenex.eventicious.ui.registration.signup.name.RegSignUpNameKey;

final class RegNameRouterImpl extends FlowNavigator implements RegName.RegNameRouter {

    RegNameRouterImpl(@NonNull final Context context, @NonNull final AuthInfo authInfo) {
        super(context, authInfo);
    }

    @Override
    public void navigateToSearch(@NonNull final String name) {
        flow.set(new RegSearchKey(authInfo.copyWith(1,1), name));
    }

    @Override
    public void navigateToSignUp(@NonNull final String lastName) {
        flow.set(new RegSignUpNameKey(authInfo.copyWith(1,1), lastName));
    }
}
