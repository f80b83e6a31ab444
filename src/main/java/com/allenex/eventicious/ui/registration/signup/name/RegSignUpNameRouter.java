/*
 * Routes from the name step to the confirmation step, passing the entered Name along with a copy
 * of the AuthInfo made by copyWith(1, 1).
 */
package com.allenex.eventicious.ui.registration.signup.name;

import android.content.Context;

import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.registration.base.FlowNavigator;
import com.allenex.eventicious.ui.registration.signup.Name;
import com.allenex.eventicious.ui.registration.signup.confirmation.RegConfirmationKey;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NameRouter;

final class RegSignUpNameRouter
        extends FlowNavigator
        implements NameRouter {

    RegSignUpNameRouter(Context context, AuthInfo authInfo) {
        super(context, authInfo);
    }

    @Override
    public void navigateToConfirmation(Name name) {
        // Replaces the flow state with the confirmation key rather than editing the current one.
        flow.set(new RegConfirmationKey(authInfo.copyWith(1, 1), name));
    }
}
