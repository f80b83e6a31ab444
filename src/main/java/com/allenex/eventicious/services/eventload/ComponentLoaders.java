/*
 * Base type for per-component content loaders, each a Single that emits one ContentItem, plus the
 * factory that maps one event settings component to the loaders it needs. One component may yield
 * several loaders, and different components may yield loaders of the same kind for the same event.
 * Callers therefore gather the loaders into a set and rely on each loader's equals to drop
 * repeats. A component of none of the checked types yields an empty list.
 */
package com.allenex.eventicious.services.eventload;

import android.content.Context;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.components.AttendeesComponent;
import com.allenex.eventicious.api.events.components.MapComponent;
import com.allenex.eventicious.api.events.components.ProfileComponent;
import com.allenex.eventicious.api.events.components.ScheduleComponent;
import com.allenex.eventicious.api.events.components.SpeakersComponent;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

abstract class ComponentLoaders<T extends ContentItem> extends Single<T> {
    static List<ComponentLoaders<? extends ContentItem>> createLoaders(final Context context,
                                                                       final ApiContract.ServiceRegistry api,
                                                                       final DatabaseApi database,
                                                                       final AuthApi.UserStore authSession,
                                                                       final LoadRequest request,
                                                                       final EventSettings.Component component) {
        final List<ComponentLoaders<? extends ContentItem>> tasks = new ArrayList<>();
        // Attendees, speakers and schedule components all need attendee data, so each adds an
        // attendees loader; for the same event and locale these loaders are equal and collapse to
        // one in a set.
        if (component instanceof AttendeesComponent || component instanceof SpeakersComponent || component instanceof ScheduleComponent) {
            tasks.add(AttendeesLoader.create(api.getAttendeeService(), database.getRatings(), request.request.eventId, request.contentLocale));
        }

        if (component instanceof ScheduleComponent) {
            tasks.add(AdvertisementLoader.create(api.getEventService(), database.getEvents(), request.request.eventId, request.contentPath, request.contentLocale, request.version));
        }

        if (component instanceof ProfileComponent) {
            tasks.add(UserProfileLoader.create(api.getUserService(), authSession, request.request.eventId));
        }

        // Schedule and map components both add map info, so a schedule component yields three
        // loaders: attendees, advertisement and map info.
        if (component instanceof ScheduleComponent || component instanceof MapComponent) {
            tasks.add(MapInfoLoader.create(api.getMapService(), database.getTags(), request.request.eventId, request.contentPath, request.contentLocale, request.version));
        }

        if (component instanceof MapComponent) {
            final MapComponent.Settings settings = ((MapComponent) component).getSettings();
            // With no map settings only the map info loader is added; the indoor and global maps
            // each need their own settings entry present and enabled, so a map component yields
            // one to three loaders.
            if (settings != null) {
                if (settings.getIndoorMap() != null && settings.getIndoorMap().isEnabled()) {
                    tasks.add(IndoorMapLoader.create(api.getMapService(), database.getTags(), request.request.eventId, request.contentPath, request.contentLocale, request.version));
                }

                if (settings.getGlobalMap() != null && settings.getGlobalMap().isEnabled()) {
                    tasks.add(MapLoader.create(api.getMapService(), ((MapComponent) component).getSettings(),
                            database.getTags(), request.request.eventId, request.contentPath, request.contentLocale, request.version));
                }
            }
        }

        return tasks;
    }
}
