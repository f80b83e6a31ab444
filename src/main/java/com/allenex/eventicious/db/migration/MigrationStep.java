/*
 * One schema migration, given the open database and both versions for each direction.
 */
package com.allenex.eventicious.db.migration;

import android.database.sqlite.SQLiteDatabase;

interface MigrationStep {
    void downgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
