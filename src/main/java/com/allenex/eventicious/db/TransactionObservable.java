package com.allenex.eventicious.db;

import io.reactivex.l;
import io.requery.TransactionIsolation;
import io.requery.h;
import io.requery.meta.o;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Exposes transaction callbacks registered in a shared Listeners queue as a stream of type sets.
 */
abstract class TransactionObservable extends l<Set<o<?>>> {
    final Listeners listeners;

    private TransactionObservable(Listeners listeners) {
        this.listeners = listeners;
    }

    static l<Set<o<?>>> create(final Listeners listeners) {
        return new ListenerObservable(listeners);
    }

    /**
     * Fans each callback out to every registered listener, in registration order.
     */
    static class Listeners extends ConcurrentLinkedQueue<h> implements h {
        @Override
        public void a(final TransactionIsolation level) {
            // ConcurrentLinkedQueue iteration is weakly consistent, so listeners may add or remove
            // themselves during dispatch without ConcurrentModificationException.
            for (final h listener : this) {
                listener.a(level);
            }
        }

        @Override
        public void b(final TransactionIsolation level) {
            for (final h listener : this) {
                listener.b(level);
            }
        }

        @Override
        public void b(final Set<o<?>> types) {
            for (final h listener : this) {
                listener.b(types);
            }
        }

        @Override
        public void a(final Set<o<?>> types) {
            for (final h listener : this) {
                listener.a(types);
            }
        }

        @Override
        public void c(final Set<o<?>> types) {
            for (final h listener : this) {
                listener.c(types);
            }
        }

        @Override
        public void d(final Set<o<?>> types) {
            for (final h listener : this) {
                listener.d(types);
            }
        }
    }

    /**
     * Each subscriber gets its own listener in the shared queue.
     */
    private final static class ListenerObservable extends TransactionObservable {
        private ListenerObservable(final Listeners listeners) {
            super(listeners);
        }

        /**
         * Only the a(Set) callback is forwarded to the observer; the other callbacks stay no-ops.
         */
        @Override
        protected void a(final io.reactivex.q<? super Set<o<?>>> observer) {
            final ListenerSubscription listener = new ListenerSubscription(listeners) {
                @Override
                public void a(final Set<o<?>> types) {
                    observer.b(types);
                }
            };

            // The listener is handed to the observer before it is registered, so the observer
            // holds the handle that removes it again.
            observer.a(listener);
            listeners.add(listener);
        }
    }

    /**
     * All callbacks default to no-ops, so a subclass overrides only the one it forwards.
     */
    private static abstract class ListenerSubscription implements io.reactivex.disposables.b, h {
        private final AtomicBoolean disposed = new AtomicBoolean();
        private final Listeners listeners;

        ListenerSubscription(final Listeners listeners) {
            this.listeners = listeners;
        }

        @Override
        public void a(final TransactionIsolation level) {}

        @Override
        public void b(final TransactionIsolation level) {}

        @Override
        public void b(final Set<o<?>> types) {}

        @Override
        public void a(final Set<o<?>> types) {}

        @Override
        public void c(final Set<o<?>> types) {}

        @Override
        public void d(final Set<o<?>> types) {}

        @Override
        public void dispose() {
            // compareAndSet makes removal run at most once, even when dispose is called repeatedly
            // or concurrently.
            if (disposed.compareAndSet(false, true)) {
                listeners.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
