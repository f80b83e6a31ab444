/*
 * Supplies one AttendeeModel to the registration confirmation and search screens through Flow
 * services. bindServices creates the model on demand, tearDownServices drops it, and saveState and
 * restoreState carry it in a Bundle under the same key used for binding.
 */
package com.allenex.eventicious.ui.registration;

import android.os.Bundle;

import com.allenex.eventicious.ui.common.navigation.BundleStateHandler;
import com.allenex.eventicious.ui.registration.search.RegSearchKey;
import com.allenex.eventicious.ui.registration.signup.confirmation.RegConfirmationKey;

import flow.Services;
import flow.ServicesFactory;

/**
 * A listener that keeps a current registration state for inner registration screens.
 */
public final class RegistrationStateListener extends ServicesFactory implements BundleStateHandler {

    /**
     * The attendee model.
     */
    private AttendeeModel attendee;

    @Override public void bindServices(Services.Binder traversal) {
        final Object key = traversal.getKey();
        if (key instanceof RegConfirmationKey || key instanceof RegSearchKey) {
            // Created only when absent, so both screen types share the same instance while it
            // lives.
            if (attendee == null) {
                attendee = new AttendeeModel();
            }

            traversal.bind("registration-service:attendee", attendee);
        }
    }

    @Override public void tearDownServices(Services traversal) {
        final Object key = traversal.getKey();
        if (key instanceof RegConfirmationKey || key instanceof RegSearchKey) {
            // Tearing down either screen type drops the model, so the next bind starts with a
            // fresh one.
            attendee = null;
        }
    }

    @Override public void saveState(Bundle bundle) {
        bundle.putParcelable("registration-service:attendee", attendee);
    }

    @Override public void restoreState(Bundle bundle) {
        // Yields null when the bundle has no entry; the model is then recreated on the next bind.
        attendee = bundle.getParcelable("registration-service:attendee");
    }
}
