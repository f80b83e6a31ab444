/*
 * Wraps a profile component as an event component whose view key is a profile card. Its accessors
 * read the component's optional settings and fall back to false, null or an empty set when there
 * are no settings.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.components.ProfileComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.profile.card.ProfileCardKey;

import java.util.EnumSet;

public final class ProfileCardFactory extends EventComponent<ProfileComponent> {

    public ProfileCardFactory(long eventId, ProfileComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        return new ProfileCardKey();
    }

    /**
     * Reports the settings' isRequired flag, not a separately named confirmed flag.
     */
    public boolean isConfirmed() {
        ProfileComponent.Settings settings = component.getSettings();
        return settings != null && settings.isRequired();
    }

    /**
     * Reports the settings' isClosed flag, so this and isConfirmed read different settings.
     */
    public boolean isRequired() {
        ProfileComponent.Settings settings = component.getSettings();
        return settings != null && settings.isClosed();
    }

    public String getDefaultCountry() {
        ProfileComponent.Settings settings = component.getSettings();
        return settings == null ? null : settings.getDefaultCountryCode();
    }

    /**
     * With no settings this returns a fresh, empty, mutable set; otherwise it returns the
     * settings' own set as is.
     */
    public EnumSet<ProfileComponent.ConfirmationType> getConfirmationTypes() {
        ProfileComponent.Settings settings = component.getSettings();
        return settings == null
                ? EnumSet.noneOf(ProfileComponent.ConfirmationType.class)
                : settings.getConfirmationTypes();
    }

    /**
     * Reports the settings' show-attendee-info flag.
     */
    public boolean isOpen() {
        ProfileComponent.Settings settings = component.getSettings();
        return settings != null && settings.isShowAttendeeInfo();
    }
}
