/*
 * Downloads images for Picasso through an OkHttp client with a disk cache sized from the volume
 * that holds the app's cache directory. Every request is rewritten with a cache-control override
 * before the wrapped OkHttp3Downloader fetches it, so cached images are reused for long periods.
 */
package com.allenex.eventicious.services.image;

import android.content.Context;
import android.os.StatFs;

import com.allenex.eventicious.logging.Logger;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PicassoDownloader implements Downloader {

    private final OkHttp3Downloader downloader;

    public PicassoDownloader(Context context) {
        File cacheDir = createCacheDir(context);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir, calculateCacheSize(cacheDir)))
                .build();

        downloader = new OkHttp3Downloader(client);
    }

    @Override
    public Response load(Request request) throws IOException {
        // Replaces the caller's cache headers. A cached response up to 30 days old counts as
        // fresh, and one stale by up to 365 days may still be served.
        CacheControl cacheOverride = new CacheControl.Builder()
                .maxAge(30, TimeUnit.DAYS)
                .maxStale(365, TimeUnit.DAYS)
                .build();

        request = request.newBuilder()
                .cacheControl(cacheOverride)
                .build();

        Logger.debug("Picasso", "Downloading image %s", request.url());
        return downloader.load(request);
    }

    @Override
    public void shutdown() {
        downloader.shutdown();
    }

    private static File createCacheDir(Context context) {
        // The directory is created if missing; the result of mkdirs is ignored.
        File cache = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.mkdirs();
        }
        return cache;
    }

    private static long calculateCacheSize(File dir) {
        long size;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Total size of the volume (block count times block size), not its free space.
            long available = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
            // StatFs rejects an unusable path with IllegalArgumentException; the fallback is 10
            // MiB.
            size = 10 * 1024 * 1024;
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 200 * 1024 * 1024), 10 * 1024 * 1024);
    }
}
