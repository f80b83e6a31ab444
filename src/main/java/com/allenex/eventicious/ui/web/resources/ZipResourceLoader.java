/*
 * Downloads an event's zip content, reports download progress, and ends with a file URI to the
 * unpacked index.html. Load first waits for a current event id other than -1, then streams
 * distinct progress values as fraction results. Only after the download completes does it build
 * the version and either reuse an existing unpacked copy or extract the archive. Old versions are
 * removed once the current one is ready on disk.
 */
package com.allenex.eventicious.ui.web.resources;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.assets.ZipExtractor;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.EventZipContent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;

final class ZipResourceLoader implements WebResourceLoader {
    private final Context context;
    private final WebResource resource;

    private final EventServiceApi.CurrentEventService eventIdSource;
    private final ApiContract.EventService settings;

    ZipResourceLoader(@NonNull final Context context,
                      @NonNull final WebResource resource) {
        final App.AppComponent uiComponent = App.from(context).getComponent();
        this.context = context;
        this.resource = resource;

        eventIdSource = uiComponent.getEventServices().getCurrentEventService();
        settings = uiComponent.getApiClient().getEventService();
    }

    @NonNull
    @Override
    public Observable<Result> load() {
        // An empty or null URL fails at once, without consulting the event service or starting a
        // download.
        if (TextUtils.isEmpty(resource.getUrl())) {
            return Observable.error(new IllegalArgumentException("Resource URL is empty"));
        }

        // concatWith runs the version step only after the download stream completes, so a download
        // error ends the stream without it; distinctUntilChanged drops consecutive repeated
        // progress values.
        return eventIdSource.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .filter(id -> id != -1L)
                .toSingle()
                .flatMapObservable(id -> EventZipContent
                        .downloadContent(context, settings, id, resource.getUrl())
                        .distinctUntilChanged()
                        .map(FractionValue::of)
                        .concatWith(Single.fromCallable(() -> EventZipContent.createVersion(context, id, resource.getUrl()))
                                .flatMapObservable(version -> {
                                    // The returned URI always points at this index file inside the
                                    // unpacked directory, whether or not it exists yet.
                                    final File srcFile = version.getUnpackedDir(context);
                                    final File indexFile = new File(srcFile, "index.html");
                                    final Uri uri = Uri.fromFile(indexFile);
                                    final Observable<Result> response;

                                    // Both the directory and the index must exist to skip
                                    // extraction; a directory without an index still goes through
                                    // extraction into it.
                                    if (srcFile.exists() && indexFile.exists()) {
                                        EventZipContent.removeOldVersions(context, version);
                                        response = Observable.just(UriValue.of(uri));
                                    } else {
                                        // Old versions are removed only after extraction
                                        // completes, so a failed extraction leaves earlier
                                        // versions in place; the URI is emitted last.
                                        response = ZipExtractor
                                                .extractZip(EventZipContent.openContent(context, version), srcFile)
                                                .andThen(Completable.fromAction(
                                                        () -> EventZipContent.removeOldVersions(context, version)
                                                ))
                                                .andThen(Observable.just(UriValue.of(uri)));
                                    }

                                    return response;
                                })
                        )
                );
    }
}
