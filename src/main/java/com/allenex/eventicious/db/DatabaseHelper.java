/*
 * Configures the requery SQLite source. It owns one entity cache and one transaction-listener set,
 * and installs both into the configuration built in onConfigure. Schema upgrades are wrapped with
 * the migration runner. EventiciousDatabase builds its store from that configuration,
 * TableChangeObserver subscribes through getListeners, and close clears the cache through
 * getCache.
 */
package com.allenex.eventicious.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.allenex.eventicious.db.migration.MigrationRunner;

import io.requery.android.sqlite.DatabaseSource;
import io.requery.EntityCache;
import io.requery.cache.EntityCacheBuilder;
import io.requery.sql.ConfigurationBuilder;

final class DatabaseHelper extends DatabaseSource {

    private final TransactionObservable.Listeners listeners;
    private final Context context;

    private final EntityCache cache;

    DatabaseHelper(final Context context,
                   final io.requery.meta.EntityModel model,
                   final String name,
                   final int version) {
        super(context, model, name, version);
        listeners = new TransactionObservable.Listeners();
        this.context = context;
        cache = createCache(model);
    }

    @Override
    protected void onConfigure(final ConfigurationBuilder configuration) {
        super.onConfigure(configuration);
        configuration.setEntityCache(cache);
        // The factory hands back the same Listeners object every time, so every transaction
        // reports to the set that TableChangeObserver listens on.
        configuration.addTransactionListenerFactory(() -> listeners);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
        // The runner's upgrade step runs before the base class's onUpgrade and its downgrade step
        // runs after it, so each step sees the schema at a different point; reordering these calls
        // changes what each step works on.
        final MigrationRunner migrationRunner = new MigrationRunner(context);
        migrationRunner.upgrade(db, oldVersion, newVersion);

        super.onUpgrade(db, oldVersion, newVersion);

        migrationRunner.downgrade(db, oldVersion, newVersion);
    }

    EntityCache getCache() {
        return cache;
    }

    TransactionObservable.Listeners getListeners() {
        return listeners;
    }

    private static EntityCache createCache(final io.requery.meta.EntityModel model) {
        return new EntityCacheBuilder(model)
                .useReferenceCache(true)
                .useSerializableCache(false)
                .build();
    }
}
