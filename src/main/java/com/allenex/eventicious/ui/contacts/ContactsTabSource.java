/*
 * Supplies the text for a contacts tab. getBadgeClears watches the current event's states, keeps
 * those matched by the FirstMatchTransformer on a key equal to sourceKey, and emits that state's
 * title. When the title is empty, it emits the constructor's fallback title instead. getBadgeTexts
 * builds its stream from this source through BadgeStreams.
 */
package com.allenex.eventicious.ui.contacts;

import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.pager.BadgeStreams;
import com.allenex.eventicious.ui.pager.PagerTab;

import java.util.Objects;

public class ContactsTabSource implements PagerTab.BadgeSource {
    private final CharSequence title;

    private final EventServiceApi.CurrentEventService contactsSource;

    private final String sourceKey;

    public ContactsTabSource(final CharSequence title, final EventServiceApi.CurrentEventService contactsSource,
                             final String sourceKey) {
        this.title = title;
        this.contactsSource = contactsSource;
        this.sourceKey = sourceKey;
    }

    @Override
    public io.reactivex.Observable<CharSequence> getBadgeClears() {
        // Example: a state whose key equals sourceKey and whose title is empty yields the fixed
        // title; a non-empty title such as "Speakers" is emitted as is.
        return contactsSource.observeEventStates()
                .compose(ProfileCardOperators.FirstMatchTransformer.create(state -> Objects.equals(state.getKey(), sourceKey)))
                .map(state -> !TextUtils2.isEmpty((CharSequence) state.getTitle()) ? state.getTitle() : title);
    }

    @Override
    public io.reactivex.Observable getBadgeTexts() {
        // The raw Observable type means subscribers receive Objects and must cast them themselves.
        return BadgeStreams.badgeClearsOf(this);
    }
}
