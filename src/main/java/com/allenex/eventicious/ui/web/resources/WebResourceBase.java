/*
 * Holds the URL and title shared by the concrete resources and parcels them in a fixed order.
 * Equality depends only on the URL and the exact class.
 */
package com.allenex.eventicious.ui.web.resources;

import android.os.Parcel;
import android.support.annotation.Nullable;

import java.util.Objects;

abstract class WebResourceBase implements WebResource {
    private final String url;
    private final String title;

    WebResourceBase(final String url,
                    final String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; subclasses must read any extra
     * fields after calling this constructor.
     */
    WebResourceBase(final Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing classes keeps a zip resource and a link resource with the same URL unequal,
        // while the title is ignored, so resources differing only in title are equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final WebResourceBase that = (WebResourceBase) obj;
        return Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url);
    }
}
