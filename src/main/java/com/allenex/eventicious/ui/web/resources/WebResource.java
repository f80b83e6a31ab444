/*
 * Parcelable description of web content that carries a URL, a title and an archive flag.
 */
package com.allenex.eventicious.ui.web.resources;

import android.os.Parcelable;

public interface WebResource extends Parcelable {
    String getUrl();

    String getTitle();

    boolean isArchive();
}
