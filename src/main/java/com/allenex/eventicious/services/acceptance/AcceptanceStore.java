/*
 * Declares an asynchronous check and a way to record a single accepted flag.
 */
package com.allenex.eventicious.services.acceptance;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AcceptanceStore {

    Single<Boolean> isAccepted();

    Completable accept();
}
