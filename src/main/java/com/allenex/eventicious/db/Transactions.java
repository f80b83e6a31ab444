package com.allenex.eventicious.db;

import com.allenex.eventicious.logging.Logger;

import io.reactivex.s;
import io.requery.RollbackException;
import io.requery.b.b;
import io.requery.b.d;
import io.requery.f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class Transactions {

    static io.reactivex.a_2 runAll(final b<Object> transactionProvider,
                                                 final io.reactivex.r scheduler,
                                                 final List<io.reactivex.a_2> operations) {

        return io.reactivex.a_2.a((io.reactivex.d_2) emitter -> {
            final f transaction = transactionProvider.a().b();
            try {
                if (!transaction.d()) {
                    Logger.log("Database", "begin transaction");
                    transaction.a();
                }
                Logger.log("Database", "execute transaction operations");

                // Operations run one at a time in list order. Once the subscriber disposes, the
                // remaining operations are skipped.
                for (int i = 0; i < operations.size() && !emitter.isDisposed(); i++) {
                    Logger.log("Database", "execute operation %s", i);
                    operations.get(i).b();
                }

                // A disposed subscriber never gets a completion signal. The rollback branch runs
                // instead, so work already done by earlier operations is not committed.
                if (!emitter.isDisposed()) {
                    Logger.log("Database", "commit transaction");
                    transaction.b();
                    emitter.a();
                } else {
                    Logger.log("Database", "rollback transaction");
                    transaction.c();
                }
            } catch (Exception e) {
                Logger.log("Database", "error in transaction", e);
                Logger.log("Database", "rollback transaction");
                transaction.c();
                if (!emitter.isDisposed()) {
                    emitter.a(new RollbackException(e));
                }
            } finally {
                Logger.log("Database", "close transaction");
                transaction.close();
            }
        }).b(scheduler);
    }

    static <T, R> s<T> runSingle(final b<Object> transactionProvider,
                                               final io.reactivex.r scheduler,
                                               final io.reactivex.b.h<b<Object>, T> operation) {
        return s.b(() -> {
            final f transaction = transactionProvider.a().b();
            // Stays null when the operation throws, because the catch block logs and rolls back
            // without rethrowing.
            T result = null;
            try {
                if (!transaction.d()) {
                    Logger.log("Database", "begin transaction");
                    transaction.a();
                }
                Logger.log("Database", "execute transaction operation");
                result = operation.a(transactionProvider);

                Logger.log("Database", "commit transaction");
                transaction.b();
            } catch (Exception e) {
                Logger.log("Database", "error in transaction", e);
                Logger.log("Database", "rollback transaction");
                transaction.c();
            } finally {
                Logger.log("Database", "close transaction");
                transaction.close();
            }
            return result;
        }).b(scheduler);
    }

    static <T, R extends T> d<T> castCloseable(final d<R> cursor) {
        return (d<T>) cursor;
    }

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
    static <T, R> s processInBatchesLegacy(final io.reactivex.b.h<Collection<T>, s<R>> itemsOperator,
                                        final Collection<T> items, final int variablesPerItem,
                                        final VariableLimit variableLimit) {
        // Same behaviour as processInBatches; only the parameter order differs.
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
    static <T, R> s processInBatches(final Collection<T> items, final int variablesPerItem,
                                    final VariableLimit variableLimit,
                                    final io.reactivex.b.h<Collection<T>, s<R>> itemsOperator) {
        // The items are split once into batches. The operator is then called once per batch, and
        // its results are collected in partition order.
        return s.a(items)
                .e(allItems -> partition(allItems, variablesPerItem, variableLimit))
                .a(batches -> {
                    final List<s<R>> batchResults = new ArrayList<>();
                    for (final Collection<T> batch : batches) {
                        batchResults.add(itemsOperator.a(batch));
                    }
                    return s.a(batchResults).c();
                });
    }

    /**
     * Every batch holds limit - 1 - variablesPerItem items; start plays no part. For example, a
     * limit of 999 with 3 variables per item gives batches of 995, and the last batch holds the
     * remainder. The limit must exceed variablesPerItem + 1, or i never advances. An empty input
     * gives no batches.
     */
    private static <T> Collection<Collection<T>> partition(final Collection<T> items,
                                                           final int variablesPerItem,
                                                           final VariableLimit variableLimit) {
        final Collection<Collection<T>> collections = new ArrayList<>();
        // Copied to a List so subList can slice it by index; the caller's collection is left as it
        // is.
        final List<T> allItems = new ArrayList<>(items);

        for (int i = 0; i < allItems.size();) {
            final int start = i;
            int end = start + variableLimit.getLimit() - 1 - variablesPerItem;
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
