/*
 * Flow services factory that owns a single CountryCodeModel. It binds the model under
 * "country-code-service:country-code" for EditProfileKey and RegConfirmationKey scopes and drops
 * it when those scopes are torn down. It also saves and restores the model through a Bundle, so a
 * picked code survives state restoration.
 */
package com.allenex.eventicious.ui.country;

import android.os.Bundle;

import com.allenex.eventicious.ui.common.navigation.BundleStateHandler;
import com.allenex.eventicious.ui.profile.edit.EditProfileKey;
import com.allenex.eventicious.ui.registration.signup.confirmation.RegConfirmationKey;

import flow.Services;
import flow.ServicesFactory;

public final class CountryCodeService extends ServicesFactory implements BundleStateHandler {
    private CountryCodeModel codeModel;

    @Override
    public void bindServices(final Services.Binder action) {
        final Object key = action.getKey();
        if (key instanceof EditProfileKey || key instanceof RegConfirmationKey) {
            // An existing or restored model is reused, so a code chosen earlier is still visible
            // when the scope is bound again.
            if (codeModel == null) {
                codeModel = new CountryCodeModel();
            }
            action.bind("country-code-service:country-code", codeModel);
        }
    }

    @Override
    public void tearDownServices(final Services action) {
        final Object key = action.getKey();
        if (key instanceof EditProfileKey || key instanceof RegConfirmationKey) {
            // The model is dropped on teardown, so the next binding starts without a code.
            codeModel = null;
        }
    }

    @Override
    public void saveState(Bundle state) {
        // A null model is stored as null. After restore, bindServices then creates a fresh model.
        state.putParcelable("country-code-service:country-code", codeModel);
    }

    @Override
    public void restoreState(Bundle state) {
        codeModel = state.getParcelable("country-code-service:country-code");
    }
}
