/*
 * Wraps a Uri as a loader result, with equality and hashing delegated to the Uri so that results
 * for equal addresses compare equal. The private constructor leaves the static factory as the only
 * way to create one.
 */
package com.allenex.eventicious.ui.web.resources;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Objects;

final class UriValue implements WebResourceLoader.UriResult {
    private final Uri uri;

    private UriValue(@NonNull final Uri uri) {
        this.uri = uri;
    }

    @NonNull
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final UriValue uriValue = (UriValue) obj;
        // Objects.equals also copes with a null uri, despite the non-null annotation on the
        // constructor.
        return Objects.equals(uri, uriValue.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri);
    }

    @NonNull
    static WebResourceLoader.Result of(@NonNull final Uri uri) {
        return new UriValue(uri);
    }
}
