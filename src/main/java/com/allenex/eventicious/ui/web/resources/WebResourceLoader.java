/*
 * Contract for turning a resource into a stream of results. Result is a marker type, UriResult
 * carries an address to show and Fraction a progress value.
 */
package com.allenex.eventicious.ui.web.resources;

import android.net.Uri;
import android.support.annotation.NonNull;

import io.reactivex.Observable;

@FunctionalInterface
public interface WebResourceLoader {
    @NonNull
    Observable<Result> load();

    interface Result {
    }

    interface UriResult extends Result {
        @NonNull
        Uri getUri();
    }

    interface Fraction extends Result {
        float getFraction();
    }
}
