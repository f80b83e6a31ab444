/*
 * Wraps one Picasso load of a URL as a Completable. The memory cache is skipped both for lookup
 * and for storing, so each load bypasses it.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.services.image.PicassoCompletables;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

final class ImageSource2 extends Completable {

    private final Completable source;

    ImageSource2(final String url) {
        // The request is built when the object is constructed, and the load runs on subscription.
        source = PicassoCompletables.toCompletable(Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE));
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        source.subscribe(observer);
    }
}
