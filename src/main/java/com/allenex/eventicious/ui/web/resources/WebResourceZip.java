/*
 * Archive resource whose URL names a zip download; isArchive returns true, and the factory pairs
 * it with the loader that downloads and unpacks it.
 */
package com.allenex.eventicious.ui.web.resources;

import android.os.Parcel;

final class WebResourceZip extends WebResourceBase {
    /**
     * Parcelable creator that rebuilds instances through the private constructor, which reads the
     * URL and then the title.
     */
    public static final Creator<WebResourceZip> CREATOR = new Creator<WebResourceZip>() {
        @Override
        public WebResourceZip createFromParcel(final Parcel in) {
            return new WebResourceZip(in);
        }

        @Override
        public WebResourceZip[] newArray(final int size) {
            return new WebResourceZip[size];
        }
    };

    WebResourceZip(final String url,
                   final String title) {
        super(url, title);
    }

    private WebResourceZip(final Parcel in) {
        super(in);
    }

    @Override
    public boolean isArchive() {
        return true;
    }
}
