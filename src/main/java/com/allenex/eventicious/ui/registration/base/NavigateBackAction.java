/*
 * Adapts navigator.navigateBack to an RxJava Action so it can serve as a completion callback; in
 * submit, navigation therefore runs only after the session sync completes.
 */
package com.allenex.eventicious.ui.registration.base;

import io.reactivex.functions.Action;

final class NavigateBackAction implements Action {

    private final RegistrationContract.RegistrationNavigator navigator;

    private NavigateBackAction(RegistrationContract.RegistrationNavigator navigator) {
        this.navigator = navigator;
    }

    static Action create(RegistrationContract.RegistrationNavigator navigator) {
        return new NavigateBackAction(navigator);
    }

    @Override
    public void run() {
        navigator.navigateBack();
    }
}
