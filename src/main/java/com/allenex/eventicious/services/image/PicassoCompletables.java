/*
 * Wraps Picasso's fetch callback in an RxJava Completable so image prefetches can be composed with
 * other streams. Each subscription starts a new fetch. The callback's outcome is re-posted to the
 * given scheduler, io by default, and dropped if the subscriber has already disposed.
 */
package com.allenex.eventicious.services.image;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Conversion of the Picasso's callback interfaces into Rx interfaces.
 */
public final class PicassoCompletables {
    /**
     * Creates the completable from a Picasso request with the default scheduler.
     * @param target Picasso request to fetch.
     * @return Completable finishing when the image is fetched.
     */
    public static Completable toCompletable(RequestCreator target) {
        return toCompletable(target, Schedulers.io());
    }

    /**
     * Creates the completable from a Picasso request.
     * @param target Picasso request to fetch.
     * @param scheduler Scheduler on which the result is emitted.
     * @return Completable finishing when the image is fetched.
     */
    public static Completable toCompletable(RequestCreator target, Scheduler scheduler) {
        // No cancellable is set on the emitter, so disposing does not stop the Picasso fetch; it
        // only suppresses the emission.
        return Completable.create((CompletableOnSubscribe) emitter -> target.fetch(new Callback() {

            @Override
            public void onSuccess() {
                // Both outcomes move to the scheduler, so downstream code never runs on Picasso's
                // callback thread.
                scheduler.scheduleDirect(() -> {
                    if(!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                scheduler.scheduleDirect(() -> {
                    if(!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                });
            }
        }));
    }
}
