/*
 * Serves http and https image requests for Picasso from the local AssetReader instead of the
 * network. canHandleRequest probes the reader by opening the image and closing it at once. load
 * then opens it again as an Okio source, reported as loaded from disk. RegionImageDecoder calls
 * isAvailable and openSource directly.
 */
package com.allenex.eventicious.services.image;

import android.net.Uri;

import com.allenex.eventicious.services.assets.AssetReader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;
import okio.Source;

/**
 * Handler of Picasso requests for remote images available in the local storage.
 */
public final class HttpRequestHandler extends RequestHandler {
    /**
     * Storage providing the images.
     */
    private final AssetReader source;

    /**
     * Ctor.
     *
     * @param source Storage providing the images.
     */
    public HttpRequestHandler(AssetReader source) {
        this.source = source;
    }

    @Override
    public boolean canHandleRequest(Request request) {
        return isAvailable(request.uri);
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // The image is opened a second time here; if it has become unreadable since the probe, the
        // IOException reaches Picasso.
        return new RequestHandler.Result(openSource(request.uri), Picasso.LoadedFrom.DISK);
    }

    /**
     * Checks whether an http(s) image can be opened from the local storage.
     *
     * @param uri Image URL.
     * @return True if the image can be opened locally.
     */
    boolean isAvailable(Uri uri) {
        String scheme = uri.getScheme();
        // Any other scheme, such as file or content, is never handled here.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // Opening the stream is the availability test. try-with-resources closes it at once,
            // and an IOException means the image is not available.
            try (InputStream ignored = source.openImage(uri.toString())) {
                return true;
            } catch (IOException ignored) {
            }
        }

        return false;
    }

    /**
     * Synchronously loads an image.
     *
     * @param uri Image URL.
     * @return Opened source with the image data.
     * @throws IOException if the image can't be opened.
     */
    Source openSource(Uri uri) throws IOException {
        return Okio.source(source.openImage(uri.toString()));
    }
}
