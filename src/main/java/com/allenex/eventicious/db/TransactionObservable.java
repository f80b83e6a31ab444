/*
 * Turns requery transaction callbacks into an Observable of the entity type set of each committed
 * transaction. Listeners is a concurrent queue that acts as a single TransactionListener and
 * forwards every callback to each listener it holds. Each subscription to the Observable from
 * create adds a ListenerSubscription that pushes afterCommit types to its observer, and disposing
 * it removes it from the queue. Nothing is emitted unless something calls afterCommit on the
 * Listeners instance.
 */
package com.allenex.eventicious.db;

import io.reactivex.Observable;
import io.requery.TransactionIsolation;
import io.requery.TransactionListener;
import io.requery.meta.Type;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class TransactionObservable extends Observable<Set<Type<?>>> {
    final Listeners listeners;

    private TransactionObservable(Listeners listeners) {
        this.listeners = listeners;
    }

    static Observable<Set<Type<?>>> create(final Listeners listeners) {
        return new ListenerObservable(listeners);
    }

    /**
     * ConcurrentLinkedQueue iterators are weakly consistent. A subscription added or disposed
     * during a callback therefore causes no ConcurrentModificationException, and that subscription
     * may or may not receive the current callback.
     */
    static class Listeners extends ConcurrentLinkedQueue<TransactionListener> implements TransactionListener {
        @Override
        public void beforeBegin(final TransactionIsolation level) {
            for (final TransactionListener listener : this) {
                listener.beforeBegin(level);
            }
        }

        @Override
        public void afterBegin(final TransactionIsolation level) {
            for (final TransactionListener listener : this) {
                listener.afterBegin(level);
            }
        }

        @Override
        public void beforeCommit(final Set<Type<?>> types) {
            for (final TransactionListener listener : this) {
                listener.beforeCommit(types);
            }
        }

        @Override
        public void afterCommit(final Set<Type<?>> types) {
            for (final TransactionListener listener : this) {
                listener.afterCommit(types);
            }
        }

        @Override
        public void beforeRollback(final Set<Type<?>> types) {
            for (final TransactionListener listener : this) {
                listener.beforeRollback(types);
            }
        }

        @Override
        public void afterRollback(final Set<Type<?>> types) {
            for (final TransactionListener listener : this) {
                listener.afterRollback(types);
            }
        }
    }

    private final static class ListenerObservable extends TransactionObservable {
        private ListenerObservable(final Listeners listeners) {
            super(listeners);
        }

        @Override
        protected void subscribeActual(final io.reactivex.Observer<? super Set<Type<?>>> observer) {
            // Only afterCommit is forwarded; begin and rollback callbacks are ignored. onNext runs
            // on whichever thread calls afterCommit.
            final ListenerSubscription listener = new ListenerSubscription(listeners) {
                @Override
                public void afterCommit(final Set<Type<?>> types) {
                    observer.onNext(types);
                }
            };

            // onSubscribe comes before registration, so the observer holds its Disposable before
            // any commit can reach it. No onComplete or onError is ever sent, so the stream ends
            // only through dispose.
            observer.onSubscribe(listener);
            listeners.add(listener);
        }
    }

    /**
     * Provides empty bodies for every callback, so subclasses override only what they need.
     */
    private static abstract class ListenerSubscription implements io.reactivex.disposables.Disposable, TransactionListener {
        private final AtomicBoolean disposed = new AtomicBoolean();
        private final Listeners listeners;

        ListenerSubscription(final Listeners listeners) {
            this.listeners = listeners;
        }

        @Override
        public void beforeBegin(final TransactionIsolation level) {}

        @Override
        public void afterBegin(final TransactionIsolation level) {}

        @Override
        public void beforeCommit(final Set<Type<?>> types) {}

        @Override
        public void afterCommit(final Set<Type<?>> types) {}

        @Override
        public void beforeRollback(final Set<Type<?>> types) {}

        @Override
        public void afterRollback(final Set<Type<?>> types) {}

        @Override
        public void dispose() {
            // compareAndSet makes dispose idempotent: only the first call removes the listener
            // from the queue.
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
