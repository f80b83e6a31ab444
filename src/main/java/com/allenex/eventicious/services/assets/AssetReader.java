/*
 * Opens bundled Android assets by fixed path patterns: the embedded event database, properties,
 * per-language strings and settings JSON, images and zip archives. Every public method goes
 * through one private helper that calls AssetManager.open.
 */
package com.allenex.eventicious.services.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import okio.ByteString;

@SuppressWarnings("WeakerAccess")
public class AssetReader {

    private final AssetManager am;

    public AssetReader(final Context context) {
        am = context.getAssets();
    }

    public InputStream openDatabase() throws IOException {
        return open("embedded_event/content.sqlite");
    }

    public Properties loadProperties() throws IOException {
        // The try-with-resources closes the asset stream after loading; the other methods hand
        // back open streams the caller must close.
        try (final InputStream is = open("embedded_event/event.properties")) {
            final Properties properties = new Properties();
            properties.load(is);
            return properties;
        }
    }

    public InputStream openStrings(final String languageCode) throws IOException {
        return open(String.format("strings/ApplicationStrings-%s.json", languageCode));
    }

    public InputStream openSettings(final String languageCode) throws IOException {
        return open(String.format(Locale.US, "embedded_event/settings/EventSettings-%s.json", languageCode));
    }

    public InputStream openImage(final String path) throws IOException {
        // Images are stored under the MD5 of the UTF-8 path, written as 32 lowercase hex
        // characters, so any path string maps to a flat file name.
        return open(String.format(Locale.US, "embedded_event/images/%s", ByteString.encodeUtf8(path).md5().hex()));
    }

    public InputStream openZip(final String path) throws IOException {
        return open(String.format(Locale.US, "embedded_event/zip/%s", path));
    }

    private InputStream open(final String filePath) throws IOException {
        return am.open(filePath);
    }
}
