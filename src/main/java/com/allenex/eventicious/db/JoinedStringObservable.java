package com.allenex.eventicious.db;

import io.reactivex.l;
import io.requery.query.am;

/**
 * Concatenates the first column of every tuple into a single string.
 */
final class JoinedStringObservable extends l<String> {

    private final l<String> source;

    JoinedStringObservable(final l<am> tuples) {
        // The first column of each tuple must be a String, or the cast throws. Values are appended
        // in arrival order with no separator.
        source = tuples
                .g(tuple -> String.class.cast(tuple.a(0)))
                .a(new StringBuilder(), StringBuilder::append)
                .e(StringBuilder::toString)
                .d();
    }

    @Override
    protected void a(final io.reactivex.q<? super String> observer) {
        source.b(observer);
    }
}
