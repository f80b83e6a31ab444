/*
 * Supplies the welcome screen's onboarding text. It merges the strings of every current-event
 * state and extracts the onboarding part from each. If that chain completes without any item, it
 * emits one empty OnboardingInfo instead.
 */
package com.allenex.eventicious.ui.registration.welcome;

import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.Observable;

final class EventOnboardingInfoSource implements WelcomeContract.OnboardingInfoSource {
    private final EventServiceApi.CurrentEventService eventSource;

    EventOnboardingInfoSource(EventServiceApi.CurrentEventService eventSource) {
        this.eventSource = eventSource;
    }

    @Override
    public Observable<EventStrings.OnboardingInfo> observeOnboardingInfo() {
        // flatMap merges each state's strings stream, so several states can each contribute
        // values. The default applies only when the merged chain completes with nothing at all.
        return eventSource.observeEventStates()
                .flatMap(EventServiceApi.EventState::getStrings)
                .map(EventStrings::getOnboardingInfo)
                .defaultIfEmpty(new EventStrings.OnboardingInfo());
    }
}
