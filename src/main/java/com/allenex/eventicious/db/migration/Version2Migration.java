/*
 * Below version 2, upgrading drops the EntityRecord table, discarding its rows; downgrading defers
 * to Migrations.downgrade.
 */
package com.allenex.eventicious.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.allenex.eventicious.db.entities.EntityRecord;

final class Version2Migration implements MigrationStep {
    Version2Migration() {
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // IF EXISTS keeps the drop from failing when the table was never created.
            db.execSQL("DROP TABLE IF EXISTS " + EntityRecord.TYPE.getName());
        }
    }

    @Override
    public void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Migrations.downgrade(this, db, oldVersion, newVersion);
    }
}
