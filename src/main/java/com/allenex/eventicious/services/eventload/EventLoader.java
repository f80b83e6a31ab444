/*
 * Runs every component loader that the event settings call for and combines their results into one
 * LoadResult that carries the settings and the content items. Loaders are gathered in a HashSet,
 * so equal loaders run only once; for example, the attendees loaders from the attendees, speakers
 * and schedule components of one event and locale become one. A HashSet has no fixed order, so the
 * order of the items list does not follow the order of the components.
 */
package com.allenex.eventicious.services.eventload;

import android.content.Context;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class EventLoader extends Single<LoadResult> {
    private final Single<LoadResult> source;

    private EventLoader(final Context context,
                        final ApiContract.ServiceRegistry api,
                        final DatabaseApi database,
                        final AuthApi.UserStore authSession,
                        final EventSettingsResult eventSettings) {
        final Set<ComponentLoaders<? extends ContentItem>> tasks = new HashSet<>();
        for (EventSettings.Component component : eventSettings.settings.getComponents()) {
            tasks.addAll(ComponentLoaders.createLoaders(context, api, database, authSession, eventSettings.request, component));
        }

        // zip emits only after every loader succeeds, and one failure fails the whole load. With
        // no loaders at all, the result has no items.
        source = tasks.isEmpty()
                ? Single.just(new LoadResult(eventSettings, new ArrayList<>()))
                : Single.zip(tasks, objects -> {
            final List<ContentItem> items = new ArrayList<>(objects.length);
            // objects holds one value per loader in the set's iteration order, and each value is
            // type-checked before the cast.
            for (Object item : objects) {
                if (item instanceof ContentItem) {
                    items.add((ContentItem) item);
                }
            }

            return new LoadResult(eventSettings, items);
        });
    }

    @Override
    protected void subscribeActual(SingleObserver<? super LoadResult> observer) {
        source.subscribe(observer);
    }

    static EventLoader create(final Context context, final ApiContract.ServiceRegistry api, final DatabaseApi database,
                              final AuthApi.UserStore authSession, final EventSettingsResult eventSettings) {
        return new EventLoader(context, api, database, authSession, eventSettings);
    }
}
