package com.allenex.eventicious.db;

import io.reactivex.r;
import io.requery.b.b;

import java.util.Collections;
import java.util.List;

/**
 * Every write goes through Transactions.runAll with the one scheduler given here.
 */
class BatchOperations implements EventDataStore.TransactionDao {
    private final b<Object> dataStore;
    private final r scheduler;

    BatchOperations(final b<Object> dataStore,
                    final r scheduler) {
        this.dataStore = dataStore;
        this.scheduler = scheduler;
    }

    /**
     * A single operation is wrapped in a one-element list so both entry points share runAll.
     */
    @Override
    public io.reactivex.a_2 runInTransaction(final io.reactivex.a_2 operation) {
        return Transactions.runAll(dataStore, scheduler, Collections.singletonList(operation));
    }

    @Override
    public io.reactivex.a_2 runAllInTransaction(final List<io.reactivex.a_2> operations) {
        return Transactions.runAll(dataStore, scheduler, operations);
    }

    @Override
    public r getScheduler() {
        return scheduler;
    }
}
