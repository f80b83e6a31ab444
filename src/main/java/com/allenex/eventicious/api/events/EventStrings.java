/*
 * Groups the text an event supplies for registration, onboarding and attendee info, each in its
 * own small holder that Gson reads from the matching JSON object. Registration and onboarding each
 * carry a title and text; attendee info carries only a title. Any of the three may be null when
 * its JSON object is absent. All four classes compare by value, field by field with
 * Objects.equals, so a null field equals only another null.
 */
package com.allenex.eventicious.api.events;

import java.util.Objects;

public final class EventStrings {
    private RegistrationInfo registrationInfo;
    private OnboardingInfo onboardingInfo;
    private AttendeeInfo attendeeInfo;

    public RegistrationInfo getRegistrationInfo() {
        return registrationInfo;
    }

    public OnboardingInfo getOnboardingInfo() {
        return onboardingInfo;
    }

    public AttendeeInfo getAttendeeInfo() {
        return attendeeInfo;
    }

    /**
     * Equal when all three parts are equal, delegating to each nested class's equals; two
     * instances with every part null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventStrings that = (EventStrings) o;
        return Objects.equals(registrationInfo, that.registrationInfo)
                && Objects.equals(onboardingInfo, that.onboardingInfo)
                && Objects.equals(attendeeInfo, that.attendeeInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registrationInfo, onboardingInfo, attendeeInfo);
    }

    /**
     * RegistrationInfo and OnboardingInfo have the same shape but stay distinct types, and since
     * equals checks getClass, they never equal each other.
     */
    public final static class RegistrationInfo {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RegistrationInfo that = (RegistrationInfo) o;
            return Objects.equals(title, that.title) && Objects.equals(text, that.text);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, text);
        }
    }

    public final static class OnboardingInfo {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            OnboardingInfo that = (OnboardingInfo) o;
            return Objects.equals(title, that.title) && Objects.equals(text, that.text);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, text);
        }
    }

    /**
     * Holds just a title; no text field is read for attendees.
     */
    public final static class AttendeeInfo {
        private String title;

        public String getTitle() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AttendeeInfo that = (AttendeeInfo) o;
            return Objects.equals(title, that.title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title);
        }
    }
}
