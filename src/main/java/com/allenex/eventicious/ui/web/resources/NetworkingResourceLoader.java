/*
 * Builds the address of a networking page and emits it once as a URI result. The resource URL is
 * parsed and normalized, then extended with the configured general id, the current event id, that
 * event's content locale and a fixed "native" segment. Optional attendee and meeting query
 * parameters are added last. Services come from the application component at construction, and
 * load waits for an event id other than -1 before finishing the path.
 */
package com.allenex.eventicious.ui.web.resources;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.allenex.eventicious.App;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.ContentLocaleProvider;
import com.allenex.eventicious.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

final class NetworkingResourceLoader implements WebResourceLoader {
    private final WebResource resource;

    /**
     * Source of the current event state; its id, once it is not -1, supplies the event path
     * segment and the key for the locale lookup.
     */
    private final EventServiceApi.CurrentEventService meetingIdSource;
    private final AppConfig config;
    private final ContentLocaleProvider pathProvider;

    private final long attendeeId;
    private final long meetingId;

    NetworkingResourceLoader(@NonNull final Context context,
                             @NonNull final WebResource resource,
                             final long attendeeId,
                             final long meetingId) {
        final App.AppComponent appComponent = App.from(context).getComponent();
        this.resource = resource;
        this.attendeeId = attendeeId;
        this.meetingId = meetingId;

        config = appComponent.getConfig();
        meetingIdSource = appComponent.getEventServices().getCurrentEventService();
        // Locale lookup built from settings, connectivity and the events table; load queries it
        // with the chosen event id.
        pathProvider = new ContentLocaleProvider(appComponent.getSettings(), appComponent.getConnectivity(), appComponent.getDatabase().getEvents());
    }

    @NonNull
    @Override
    public Observable<Result> load() {
        // Example: a normalized base ".../n" with general id 5, event 42 and locale "en" becomes
        // ".../n/5/42/en/native", then "?attendeeId=7" if that id is set. The chain is a Single
        // turned into an Observable, so it emits one result or one error.
        return Single.just(resource.getUrl())
                .map(Uri::parse)
                .map(FileUtils::normalizeUri)
                .map(u -> u.buildUpon()
                        .appendPath(String.valueOf(config.getGeneral().getId()))
                        .build()
                )
                .flatMap(u -> meetingIdSource.observeCurrentEvent()
                        .map(EventServiceApi.EventState::getEventId)
                        .filter(id -> id != -1L)
                        .toSingle()
                        .flatMap(id -> pathProvider
                                .getContentLocale(id)
                                .map(l -> u.buildUpon()
                                        .appendPath(String.valueOf(id))
                                        .appendPath(l)
                                        .appendPath("native")
                                        .build()
                                )
                        )
                )
                .map(u -> {
                    // Query parameters are added after the path is complete, so they follow all
                    // appended segments.
                    final Uri.Builder builder = u.buildUpon();

                    // -1 marks an absent id, so each parameter is appended only when set; with
                    // both at -1 the URI has no query.
                    if (attendeeId != -1L) {
                        builder.appendQueryParameter("attendeeId", String.valueOf(attendeeId));
                    }

                    if (meetingId != -1L) {
                        builder.appendQueryParameter("meetingId", String.valueOf(meetingId));
                    }

                    return builder.build();
                })
                .map(UriValue::of)
                .toObservable();
    }
}
