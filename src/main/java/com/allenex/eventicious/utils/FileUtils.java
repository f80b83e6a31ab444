/*
 * Turns link text into absolute Uris with a lower-cased scheme and hands MIME type lookups to
 * MimeTypes. resolve and normalizeUri give the same result, so callers may use either.
 */
package com.allenex.eventicious.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Helpers for addresses of files and pages.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * An address without a scheme, like "www.example.com/page", is taken as a web address; the
     * scheme is lower-cased, so "HTTP://" opens like "http://".
     */
    public static Uri normalizeUri(Uri uri) {
        Uri result = uri;
        if (result.getScheme() == null) {
            final String text = result.toString();
            result = Uri.parse(text.startsWith("//") ? "http:" + text : "http://" + text);
        }
        return result.normalizeScheme();
    }

    /**
     * The absolute address a link stands for, resolved as {@link #normalizeUri(Uri)} does.
     */
    public static Uri resolve(Uri uri) {
        return normalizeUri(uri);
    }

    public static String getMimeType(Context context, Uri uri) {
        return MimeTypes.getMimeType(context, uri);
    }
}
