/*
 * When the old version is below 3, upgrading drops the EntityRecord table and its rows;
 * downgrading defers to Migrations.downgrade.
 */
package com.allenex.eventicious.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.allenex.eventicious.db.entities.EntityRecord;

final class Version3Migration implements MigrationStep {
    Version3Migration() {
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            // IF EXISTS lets the statement succeed when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + EntityRecord.TYPE.getName());
        }
    }

    @Override
    public void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Migrations.downgrade(this, db, oldVersion, newVersion);
    }
}
