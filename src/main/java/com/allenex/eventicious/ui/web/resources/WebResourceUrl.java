/*
 * Plain link resource holding only the base URL and title; the factory pairs it with the loader
 * that emits the normalized URL directly.
 */
package com.allenex.eventicious.ui.web.resources;

import android.os.Parcel;

final class WebResourceUrl extends WebResourceBase {
    /**
     * Parcelable creator that rebuilds instances through the private constructor, which reads the
     * URL and then the title.
     */
    public static final Creator<WebResourceUrl> CREATOR = new Creator<WebResourceUrl>() {
        @Override
        public WebResourceUrl createFromParcel(final Parcel in) {
            return new WebResourceUrl(in);
        }

        @Override
        public WebResourceUrl[] newArray(final int size) {
            return new WebResourceUrl[size];
        }
    };

    WebResourceUrl(final String url,
                   final String title) {
        super(url, title);
    }

    private WebResourceUrl(final Parcel in) {
        super(in);
    }

    @Override
    public boolean isArchive() {
        return false;
    }
}
