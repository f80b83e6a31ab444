/*
 * Builds a Single that loads an event's global map only when two checks pass. First, the stored
 * record from findAttendees must not be newer than the caller's revision. Second, the map
 * component settings must be present and have an enabled global map. The chain is assembled once
 * in the constructor, and any skip yields MapResult(null). equals and hashCode ignore the settings
 * and use only the id, key, language and revision.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.api.events.components.MapComponent;
import com.allenex.eventicious.api.events.content.GlobalMap;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatMessageEntity;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

final class MapLoader extends ComponentLoaders<MapLoader.MapResult> {

    private final long eventId;
    private final String eventKey;
    private final String language;
    private final ChatMessageEntity revision;
    private final Single<MapResult> stream;

    /**
     * eventId_ is the string key passed to loadGlobalMap and stored as eventKey. settings is only
     * captured by the filter lambda.
     */
    private MapLoader(final ApiContract.MapService service,
                      final MapComponent.Settings settings,
                      final EventDataStore.SessionAttendeeDao messages,
                      final long eventId,
                      final String eventId_,
                      final String language,
                      final ChatMessageEntity revision) {
        this.eventId = eventId;
        this.eventKey = eventId_;
        this.language = language;
        this.revision = revision;

        // The revision check runs before the settings check. Null settings, a null global map, or
        // a disabled global map each stop the chain. For example, with an enabled map and a
        // revision one second newer than the stored date, loadGlobalMap runs and its result is
        // wrapped. In every other case toSingle emits MapResult(null). Results are delivered on
        // the io scheduler.
        stream = messages.findAttendees(eventId, language)
                .defaultIfEmpty(ChatMessageEntity.EMPTY)
                .filter(message -> UpdateChecker.isNewer(message, revision))
                .filter(message -> settings != null
                        && settings.getGlobalMap() != null
                        && settings.getGlobalMap().isEnabled())
                .flatMap(__ -> service
                        .loadGlobalMap(eventId_)
                        .map(MapResult::new)
                        .toMaybe())
                .toSingle(new MapResult(null))
                .observeOn(Schedulers.io());
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super MapResult> observer) {
        // Each subscriber repeats the lookup, both filters, and any load through the prebuilt
        // chain.
        stream.subscribe(observer);
    }

    @Override
    public boolean equals(final Object object) {
        if (this != object) {
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            final MapLoader that = (MapLoader) object;
            // Two loaders with different settings but the same four fields compare equal, because
            // settings are not stored as a field.
            return this.eventId == that.eventId
                    && Objects.equals(language, that.language)
                    && Objects.equals(eventKey, that.eventKey)
                    && Objects.equals(revision, that.revision);
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The same fields as equals, in the order used by AdvertisementLoader.
        return Objects.hash(language, eventKey, revision, eventId);
    }

    static MapLoader create(final ApiContract.MapService service,
                            final MapComponent.Settings settings,
                            final EventDataStore.SessionAttendeeDao messages,
                            final long eventId,
                            final String eventId_,
                            final String language,
                            final ChatMessageEntity revision) {
        return new MapLoader(service, settings, messages, eventId, eventId_, language, revision);
    }

    /**
     * Holds the loaded global map, or null when a check skipped the load.
     */
    static class MapResult implements ContentItem {

        final GlobalMap map;

        MapResult(final GlobalMap map) {
            this.map = map;
        }
    }
}
