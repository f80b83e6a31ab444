/*
 * Hands a single Completable, or a list of them, to Transactions.runAll together with the store
 * and the Scheduler given at construction. runInTransaction is just the one-element case of
 * runAllInTransaction. getScheduler exposes that same Scheduler to callers.
 */
package com.allenex.eventicious.db;

import io.reactivex.Scheduler;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.Collections;
import java.util.List;

class BatchOperations implements EventDataStore.TransactionDao {
    private final ReactiveEntityStore<Object> dataStore;
    private final Scheduler scheduler;

    BatchOperations(final ReactiveEntityStore<Object> dataStore,
                    final Scheduler scheduler) {
        this.dataStore = dataStore;
        this.scheduler = scheduler;
    }

    @Override
    public io.reactivex.Completable runInTransaction(final io.reactivex.Completable operation) {
        return Transactions.runAll(dataStore, scheduler, Collections.singletonList(operation));
    }

    @Override
    public io.reactivex.Completable runAllInTransaction(final List<io.reactivex.Completable> operations) {
        return Transactions.runAll(dataStore, scheduler, operations);
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }
}
