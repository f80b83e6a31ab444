/*
 * Decodes tiles of large images for the subsampling image view. init reads the whole image once
 * and builds a BitmapRegionDecoder. The source is local storage when HttpRequestHandler reports
 * the image available, and otherwise HTTP through PicassoDownloader and its disk cache.
 * decodeRegion then cuts sampled RGB_565 tiles, one at a time under lock, until recycle.
 */
package com.allenex.eventicious.services.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.allenex.eventicious.App;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

import okio.Okio;

/**
 * Decoder of big images able to decode a specified part of an image. The decoding is synchronized.
 */
public final class RegionImageDecoder implements ImageRegionDecoder {
    /**
     * Decoder currently decoding an image.
     */
    private BitmapRegionDecoder regionDecoder;

    /**
     * Lock of image decoding.
     */
    private final Object lock = new Object();

    @Override
    public Point init(Context context, Uri uri) throws IOException {
        HttpRequestHandler requestHandler = new HttpRequestHandler(
                App.from(context).getComponent().getStorage());

        // The local copy is preferred. The network fallback builds a new PicassoDownloader, and
        // with it a new OkHttp client on the same picasso-cache directory, and reads the response
        // body stream.
        InputStream data = requestHandler.isAvailable(uri) ?
                Okio.buffer(requestHandler.openSource(uri)).inputStream() :
                new PicassoDownloader(context).load(new Request.Builder()
                        .url(uri.toString())
                        .build())
                        .body()
                        .byteStream();

        try {
            // The stream is closed once newInstance returns or throws. The decoder's width and
            // height are the full image size reported to the view.
            regionDecoder = BitmapRegionDecoder.newInstance(data, false);
        } finally {
            data.close();
        }
        return new Point(regionDecoder.getWidth(), regionDecoder.getHeight());
    }

    @Override
    public Bitmap decodeRegion(Rect sRect, int sampleSize) {
        synchronized (lock) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Example: a sample size of 4 returns a bitmap a quarter of the region's width and
            // height.
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = regionDecoder.decodeRegion(sRect, options);
            // A null bitmap is turned into an exception so the view gets an error instead of a
            // blank tile.
            if (bitmap == null) {
                throw new RuntimeException("Region decoder returned null bitmap - image format may not be supported");
            }
            return bitmap;
        }
    }

    @Override
    public boolean isReady() {
        // True only after init has succeeded and before recycle.
        return regionDecoder != null && !regionDecoder.isRecycled();
    }

    @Override
    public void recycle() {
        if (regionDecoder != null) {
            regionDecoder.recycle();
        }
    }
}
