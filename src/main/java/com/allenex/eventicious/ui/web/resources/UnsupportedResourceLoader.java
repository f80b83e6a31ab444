/*
 * Fallback loader whose observable fails with an IllegalArgumentException on subscription and
 * never emits a result.
 */
package com.allenex.eventicious.ui.web.resources;

import io.reactivex.Observable;

final class UnsupportedResourceLoader implements WebResourceLoader {
    @Override
    public Observable<Result> load() {
        return Observable.error(new IllegalArgumentException("Unsupported resource"));
    }
}
