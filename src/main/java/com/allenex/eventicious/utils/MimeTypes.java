/*
 * Finds a MIME type for a Uri in one of two ways: a content Uri asks the app's ContentResolver,
 * and any other Uri is judged by its extension through the platform MimeTypeMap. Null comes back
 * whenever no type is found.
 */
package com.allenex.eventicious.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME types of files and content.
 */
public final class MimeTypes {

    private MimeTypes() {
    }

    /**
     * The type the content provider gives for a content uri, else the type of the file
     * extension; null when neither is known.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        final String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        // Lower-casing lets "photo.JPG" map the same as "photo.jpg", since the platform table is
        // keyed by lowercase extensions.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }
}
