/*
 * Loader for plain links: it parses the resource URL, normalizes it through FileUtils and emits
 * exactly one URI result, with no event or network lookup.
 */
package com.allenex.eventicious.ui.web.resources;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.allenex.eventicious.utils.FileUtils;

import io.reactivex.Observable;

final class UrlResourceLoader implements WebResourceLoader {
    private final WebResource resource;

    UrlResourceLoader(@NonNull final WebResource resource) {
        this.resource = resource;
    }

    @NonNull
    @Override
    public Observable<Result> load() {
        // The URL is read eagerly, but parsing and normalizing run on subscription, so a failure
        // there arrives as an error signal.
        return Observable.just(resource.getUrl())
                .map(Uri::parse)
                .map(FileUtils::normalizeUri)
                .map(UriValue::of);
    }
}
