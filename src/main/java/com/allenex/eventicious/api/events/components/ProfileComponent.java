/*
 * Describes how a profile component collects and confirms attendee registration. Flags say whether
 * a profile is required or registration is closed, and two enum sets list the sign-up and
 * confirmation methods. The JSON strings map to the enum constants through their SerializedName
 * values. Component equality checks the base state and then all six settings fields.
 */
package com.allenex.eventicious.api.events.components;

import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.events.EventSettings;

import java.util.EnumSet;
import java.util.Objects;

/**
 * An extension for an event content fragment which provides information needed to render Profile component.
 */
public final class ProfileComponent extends EventSettings.Component {

    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final ProfileComponent component = (ProfileComponent) o;
        return Objects.equals(settings, component.settings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), settings);
    }

    public static final class Settings {

        private boolean required;

        private boolean closed;

        /**
         * No getter reads this set; it takes part only in equals and hashCode.
         */
        private EnumSet<RegistrationType> registrationTypes;

        /**
         * Stays null when the data omits it; getConfirmationTypes replaces the null with an empty
         * set.
         */
        private EnumSet<ConfirmationType> confirmationTypes;

        private String defaultCountryCode;

        private boolean showAttendeeInfo;

        public boolean isRequired() {
            return required;
        }

        public boolean isClosed() {
            return closed;
        }

        /**
         * When the field is null, each call returns a new empty set, so anything added to that set
         * is lost and never written back to the field.
         */
        public EnumSet<ConfirmationType> getConfirmationTypes() {
            return confirmationTypes != null ? confirmationTypes : EnumSet.noneOf(ConfirmationType.class);
        }

        public String getDefaultCountryCode() {
            return defaultCountryCode;
        }

        public boolean isShowAttendeeInfo() {
            return showAttendeeInfo;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;
            final Settings settings = (Settings) o;
            // Primitive flags are compared first with ==, and the nullable sets and string after
            // them with Objects.equals.
            return required == settings.required &&
                    closed == settings.closed &&
                    showAttendeeInfo == settings.showAttendeeInfo &&
                    Objects.equals(registrationTypes, settings.registrationTypes) &&
                    Objects.equals(confirmationTypes, settings.confirmationTypes) &&
                    Objects.equals(defaultCountryCode, settings.defaultCountryCode);
        }

        @Override
        public int hashCode() {
            return Objects.hash(required, closed, registrationTypes, confirmationTypes, defaultCountryCode, showAttendeeInfo);
        }
    }

    /**
     * The JSON values "name", "vk" and "facebook" become NAME, VK and FACEBOOK; any other string
     * will not map to a constant.
     */
    public enum RegistrationType {
        @SerializedName("name")
        NAME,
        @SerializedName("vk")
        VK,
        @SerializedName("facebook")
        FACEBOOK
    }

    /**
     * Only "email" and "sms" are recognised as confirmation methods.
     */
    public enum ConfirmationType {
        @SerializedName("email")
        EMAIL,
        @SerializedName("sms")
        SMS
    }
}
