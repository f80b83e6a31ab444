package com.allenex.eventicious.ui.registration.welcome;

import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.l;

/**
 * Derives onboarding info from the current event's state stream: state, then its strings, then
 * their onboarding section.
 */
final class EventOnboardingInfoSource implements WelcomeContract.OnboardingInfoSource {
    private final EventServiceApi.CurrentEventService eventSource;

    EventOnboardingInfoSource(EventServiceApi.CurrentEventService eventSource) {
        this.eventSource = eventSource;
    }

    @Override
    public l<EventStrings.OnboardingInfo> observeOnboardingInfo() {
        return eventSource.observeEventStates()
                .b(EventServiceApi.EventState::getStrings)
                .g(EventStrings::getOnboardingInfo)
                .f(new EventStrings.OnboardingInfo());
    }
}
