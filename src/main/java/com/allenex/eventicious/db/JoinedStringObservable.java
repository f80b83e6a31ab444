/*
 * Reduces a stream of tuples to one string by appending the first column of each tuple in arrival
 * order.
 */
package com.allenex.eventicious.db;

import io.reactivex.Observable;
import io.requery.query.Tuple;

/**
 * Concatenates the first column of every tuple into a single string.
 */
final class JoinedStringObservable extends Observable<String> {

    private final Observable<String> source;

    JoinedStringObservable(final Observable<Tuple> tuples) {
        // Emits once, when the source completes. No tuples gives an empty string, and a non-String
        // first column fails with ClassCastException.
        source = tuples
                .map(tuple -> String.class.cast(tuple.get(0)))
                .collectInto(new StringBuilder(), StringBuilder::append)
                .map(StringBuilder::toString)
                .toObservable();
    }

    @Override
    protected void subscribeActual(final io.reactivex.Observer<? super String> observer) {
        source.subscribe(observer);
    }
}
