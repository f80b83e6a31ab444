package com.allenex.eventicious.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.allenex.eventicious.db.migration.MigrationRunner;

import io.requery.android.a.f;
import io.requery.c;
import io.requery.cache.b;
import io.requery.sql.k;

/**
 * Owns the entity cache and the transaction listeners that every store built from this helper's
 * configuration reports to.
 */
final class DatabaseHelper extends f {

    private final TransactionObservable.Listeners listeners;
    private final Context context;

    private final c cache;

    DatabaseHelper(final Context context,
                   final io.requery.meta.f model,
                   final String name,
                   final int version) {
        super(context, model, name, version);
        listeners = new TransactionObservable.Listeners();
        this.context = context;
        cache = createCache(model);
    }

    @Override
    protected void a(final k configuration) {
        // Defaults from super come first, then the shared cache and listeners are added on top of
        // them.
        super.a(configuration);
        configuration.a(cache);
        configuration.a(() -> listeners);
    }

    /**
     * MigrationRunner works on the raw database both before and after the superclass upgrade step.
     * Keep this order so each phase sees the schema it expects.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
        final MigrationRunner migrationRunner = new MigrationRunner(context);
        migrationRunner.upgrade(db, oldVersion, newVersion);

        super.onUpgrade(db, oldVersion, newVersion);

        migrationRunner.afterUpgrade(db, oldVersion, newVersion);
    }

    c getCache() {
        return cache;
    }

    TransactionObservable.Listeners getListeners() {
        return listeners;
    }

    private static c createCache(final io.requery.meta.f model) {
        return new b(model)
                .a(true)
                .b(false)
                .a();
    }
}
