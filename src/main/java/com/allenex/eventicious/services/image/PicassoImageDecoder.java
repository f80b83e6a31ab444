/*
 * Lets the subsampling image view decode whole images through Picasso synchronously, tagged so the
 * owner can cancel them all at once with cancelRequests.
 */
package com.allenex.eventicious.services.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Image decoder based on Picasso.
 */
public final class PicassoImageDecoder implements ImageDecoder {
    private final String tag;

    public PicassoImageDecoder(String tag) {
        this.tag = tag;
    }

    @Override
    public Bitmap decode(Context context, Uri uri) throws IOException {
        // RGB_565 uses two bytes per pixel instead of four. The memory policy neither reads from
        // nor stores in Picasso's memory cache, so a full-size bitmap does not fill it. get()
        // blocks and Picasso rejects it on the main thread.
        return Picasso.get().load(uri)
                .tag(tag)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .get();
    }

    public void cancelRequests() {
        Picasso.get().cancelTag((Object) tag);
    }
}
