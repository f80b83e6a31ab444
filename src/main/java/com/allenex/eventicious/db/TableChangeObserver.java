/*
 * Turns transaction notifications from DatabaseHelper's shared listener set into sets of entity
 * classes, so DAOs can filter for the tables they read, as FavoriteRepository does for Favorite.
 */
package com.allenex.eventicious.db;

import io.reactivex.Observable;
import io.requery.meta.Type;

import java.util.HashSet;
import java.util.Set;

final class TableChangeObserver {

    private final DatabaseHelper database;

    TableChangeObserver(final DatabaseHelper database) {
        this.database = database;
    }

    @SuppressWarnings("unchecked")
    public Observable<Set<Class>> observeChangedTables() {
        return TransactionObservable
                .create(database.getListeners())
                .map(TableChangeObserver::collectTableClasses);
    }

    private static Set<Class> collectTableClasses(final Set<Type<?>> tables) {
        // Each Type maps to its base class; duplicates collapse, and an empty set yields an empty
        // set.
        final Set<Class> tableClasses = new HashSet<>(tables.size());
        for (final Type<?> tableType : tables) {
            tableClasses.add(tableType.getBaseType());
        }

        return tableClasses;
    }
}
