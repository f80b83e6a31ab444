/*
 * Creates the auth parts once and wires them together. A token store and a registration-skip store
 * sit on the same StateStore, and AuthServiceImpl is built over the token store, the profile DAO,
 * the user API and the database scheduler. Every getter returns one of these three fields, so all
 * aliases share state.
 */
package com.allenex.eventicious.services.auth;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.Scheduler;

/**
 * Builds the parts of sign-in once: the token store, the registration-skip store and the auth
 * service on top of them.
 */
public final class AuthModule implements AuthApi.AuthComponents {

    private final AuthApi.UserStore userStore;
    private final AuthApi.AuthService authService;
    private final AuthApi.RegistrationSkipApi registrationSkip;

    public AuthModule(EventDataStore.AdvertisementDao profiles, ApiContract.UserService userService, StateStore store, Scheduler database) {
        userStore = new UserTokenStore(store);
        registrationSkip = new RegistrationSkipStore(store);
        // Built last because it needs the token store. The database scheduler is used only for
        // saving profiles.
        authService = new AuthServiceImpl(profiles, userService, userStore, database);
    }

    @Override
    public AuthApi.UserStore getUserStore() {
        return userStore;
    }

    @Override
    public AuthApi.UserStore getAccessChecker() {
        return userStore;
    }

    @Override
    public AuthApi.AuthService getAuthService() {
        return authService;
    }

    @Override
    public AuthApi.AuthService getAuthActions() {
        return authService;
    }

    @Override
    public AuthApi.RegistrationSkipApi getRegistrationSkipApi() {
        return registrationSkip;
    }

    @Override
    public AuthApi.RegistrationSkipApi getRegistrationSkip() {
        return registrationSkip;
    }

    @Override
    public AuthApi.RegistrationSkipApi getSessionManager() {
        return registrationSkip;
    }
}
