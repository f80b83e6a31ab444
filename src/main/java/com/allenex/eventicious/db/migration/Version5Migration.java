/*
 * Upgrading from any version below 5 drops the EntityRecord table with its rows; downgrading
 * defers to Migrations.downgrade.
 */
package com.allenex.eventicious.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.allenex.eventicious.db.entities.EntityRecord;

final class Version5Migration implements MigrationStep {
    Version5Migration() {
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 5) {
            // The name comes from EntityRecord's TYPE, and IF EXISTS tolerates a missing table.
            db.execSQL("DROP TABLE IF EXISTS " + EntityRecord.TYPE.getName());
        }
    }

    @Override
    public void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Migrations.downgrade(this, db, oldVersion, newVersion);
    }
}
