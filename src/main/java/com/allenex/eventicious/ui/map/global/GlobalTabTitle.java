/*
 * Turns the current event's state updates into the global map tab's title. It keeps the component
 * whose key equals mapName and that is a MapKeyProvider. It then emits the global map title from
 * that component's settings, or the fixed title passed in when none is usable. Badge texts are
 * derived from this same stream through BadgeStreams.
 */
package com.allenex.eventicious.ui.map.global;

import com.allenex.eventicious.api.events.components.MapComponent;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.MapKeyProvider;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.pager.BadgeStreams;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.l.TextUtils2;

import io.reactivex.Observable;

import java.util.Objects;

final class GlobalTabTitle implements PagerTab.BadgeSource {

    private final CharSequence title;
    private final EventServiceApi.CurrentEventService settingsSource;
    private final String mapName;

    GlobalTabTitle(final CharSequence title,
                   final EventServiceApi.CurrentEventService settingsSource,
                   final String mapName) {
        this.title = title;
        this.settingsSource = settingsSource;
        this.mapName = mapName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<CharSequence> getBadgeClears() {
        // The predicate accepts only components keyed by mapName that implement MapKeyProvider.
        // ofType then narrows the item type so getSettings can be called on it.
        return settingsSource.observeEventStates()
                .compose(ProfileCardOperators.FirstMatchTransformer.create(component -> Objects.equals(component.getKey(), mapName) && component instanceof MapKeyProvider))
                .ofType(MapKeyProvider.class)
                .map(component -> {
                    final MapComponent.Settings settings = component.getSettings();
                    // Missing settings, or settings without a global map section, yield the fixed
                    // title instead of an error, so the tab never ends up without text.
                    if (settings == null || settings.getGlobalMap() == null) {
                        return title;
                    }

                    final MapComponent.Settings.Map map = settings.getGlobalMap();
                    // A title that TextUtils2 treats as empty also falls back to the fixed title.
                    if (TextUtils2.isEmpty((CharSequence) map.getTitle())) {
                        return title;
                    }

                    return map.getTitle();
                });
    }

    @Override
    public Observable getBadgeTexts() {
        return BadgeStreams.badgeClearsOf(this);
    }

}
