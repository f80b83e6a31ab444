// Part of the stand-in for the Azure Mobile Services client (com.microsoft.windowsazure.mobileservices),
// which no registry serves: the pending result of an executed query.
package com.microsoft.windowsazure.mobileservices.table.query;

import java.util.concurrent.Callable;

import io.reactivex.functions.Function;

/**
 * A result computed when asked for: {@link #a()} waits for it, {@link #e(Function)} maps it.
 */
public final class f<R> {
    private final Callable<R> work;

    f(final Callable<R> work) {
        this.work = work;
    }

    /** The result mapped by the function. */
    public <S> f<S> e(final Function<? super R, ? extends S> mapper) {
        return new f<>(() -> mapper.apply(work.call()));
    }

    /** Computes and returns the result; failures are thrown unchecked. */
    public R a() {
        try {
            return work.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
