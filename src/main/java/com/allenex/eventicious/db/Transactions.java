/*
 * Runs chat data operations inside one requery transaction and splits large writes into batches.
 * runAll awaits a list of Completables one by one, and runSingle applies one function to the
 * store. Each one begins a transaction only when none is active, commits on success, rolls back on
 * an exception, closes the transaction in finally, and subscribes on the given scheduler. The cast
 * helpers change only generic types. processInBatches splits a collection by an SQL variable
 * budget and concatenates the per-batch results in order.
 */
package com.allenex.eventicious.db;

import com.allenex.eventicious.logging.Logger;

import io.reactivex.Single;
import io.requery.RollbackException;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.Transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class Transactions {

    static io.reactivex.Completable runAll(final ReactiveEntityStore<Object> transactionProvider,
                                                 final io.reactivex.Scheduler scheduler,
                                                 final List<io.reactivex.Completable> operations) {

        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) emitter -> {
            final Transaction transaction = transactionProvider.toBlocking().transaction();
            try {
                // A transaction is begun only when none is active. The commit or rollback and the
                // close below run in either case.
                if (!transaction.active()) {
                    Logger.log("Database", "begin transaction");
                    transaction.begin();
                }
                Logger.log("Database", "execute transaction operations");

                // The loop stops as soon as the subscriber disposes. The remaining operations are
                // skipped, and the transaction is then rolled back instead of committed.
                for (int i = 0; i < operations.size() && !emitter.isDisposed(); i++) {
                    Logger.log("Database", "execute operation %s", i);
                    // blockingAwait rethrows an operation's error. The catch below then rolls back
                    // and reports the error wrapped in RollbackException.
                    operations.get(i).blockingAwait();
                }

                if (!emitter.isDisposed()) {
                    Logger.log("Database", "commit transaction");
                    transaction.commit();
                    emitter.onComplete();
                } else {
                    Logger.log("Database", "rollback transaction");
                    transaction.rollback();
                }
            } catch (Exception e) {
                Logger.log("Database", "error in transaction", e);
                Logger.log("Database", "rollback transaction");
                transaction.rollback();
                // The error is delivered only while someone is still subscribed.
                if (!emitter.isDisposed()) {
                    emitter.onError(new RollbackException(e));
                }
            } finally {
                Logger.log("Database", "close transaction");
                transaction.close();
            }
        }).subscribeOn(scheduler);
    }

    static <T, R> Single<T> runSingle(final ReactiveEntityStore<Object> transactionProvider,
                                               final io.reactivex.Scheduler scheduler,
                                               final io.reactivex.functions.Function<ReactiveEntityStore<Object>, T> operation) {
        return Single.fromCallable(() -> {
            final Transaction transaction = transactionProvider.toBlocking().transaction();
            // When the operation throws, the catch block logs, rolls back and rethrows, so the
            // subscriber gets the error.
            T result = null;
            try {
                if (!transaction.active()) {
                    Logger.log("Database", "begin transaction");
                    transaction.begin();
                }
                Logger.log("Database", "execute transaction operation");
                // The operation receives the store itself and issues its statements through it
                // while the transaction is open.
                result = operation.apply(transactionProvider);

                Logger.log("Database", "commit transaction");
                transaction.commit();
            } catch (Exception e) {
                Logger.log("Database", "error in transaction", e);
                Logger.log("Database", "rollback transaction");
                transaction.rollback();
                throw e;
            } finally {
                Logger.log("Database", "close transaction");
                transaction.close();
            }
            return result;
        }).subscribeOn(scheduler);
    }

    /**
     * Only the static type changes. The same object is returned, so no copy is made.
     */
    static <T, R extends T> ReactiveResult<T> castCloseable(final ReactiveResult<R> cursor) {
        return (ReactiveResult<T>) cursor;
    }

    /**
     * The same list object is returned under a wider element type.
     */
    static <T, R extends T> List<T> castList(final List<R> keys) {
        return (List<T>) keys;
    }

    /**
     * Processes items in batches.
     * @param itemsOperator An operation processing items in batches.
     * @param items Items.
     * @param variablesPerItem The number of SQL variables per item.
     * @return A sequence resulting from the execution of the operation.
     * @deprecated Use {@link #processInBatches(Collection, int, VariableLimit, io.reactivex.b.h)} instead.
     */
    @Deprecated
    static <T, R> Single processInBatchesLegacy(final io.reactivex.functions.Function<Collection<T>, Single<R>> itemsOperator,
                                        final Collection<T> items, final int variablesPerItem,
                                        final VariableLimit variableLimit) {
        // Forwards to processInBatches with the arguments reordered.
        return processInBatches(items, variablesPerItem, variableLimit, itemsOperator);
    }

    /**
     * Processes items in batches.
     * @param items Items to process.
     * @param variablesPerItem The number of SQL variables per item.
     * @param variableLimit The limit up to which SQL variables can be bound.
     * @param itemsOperator An operation processing items in batches.
     * @return A sequence resulting from the execution of the operation.
     */
    static <T, R> Single processInBatches(final Collection<T> items, final int variablesPerItem,
                                    final VariableLimit variableLimit,
                                    final io.reactivex.functions.Function<Collection<T>, Single<R>> itemsOperator) {
        // The operator is applied to every batch up front to build the Singles. Single.concat then
        // subscribes to them one at a time in batch order, and toList gathers the results. An
        // empty input gives no batches and an empty list.
        return Single.just(items)
                .map(allItems -> partition(allItems, variablesPerItem, variableLimit))
                .flatMap(batches -> {
                    final List<Single<R>> batchResults = new ArrayList<>();
                    for (final Collection<T> batch : batches) {
                        batchResults.add(itemsOperator.apply(batch));
                    }
                    return Single.concat(batchResults).toList();
                });
    }

    private static <T> Collection<Collection<T>> partition(final Collection<T> items,
                                                           final int variablesPerItem,
                                                           final VariableLimit variableLimit) {
        final Collection<Collection<T>> collections = new ArrayList<>();
        // The input is copied into a list so it can be sliced by index, and each batch is copied
        // out of its subList view.
        final List<T> allItems = new ArrayList<>(items);

        for (int i = 0; i < allItems.size();) {
            final int start = i;
            // Each batch spans limit - 1 - variablesPerItem positions. With a limit of 10 and 3
            // variables per item, 14 items split as 6, 6 and 2.
            int end = start + variableLimit.getLimit() - 1 - variablesPerItem;
            // The last batch is clamped to the end of the list.
            if (end > allItems.size()) {
                end = allItems.size();
            }
            final List<T> collection = new ArrayList<>(allItems.subList(start, end));
            collections.add(collection);
            i = end;
        }

        return collections;
    }
}
