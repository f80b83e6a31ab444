/*
 * Migration step that acts only in its downgrade hook, for old versions below 4, updating the
 * question table; upgrade defers to Migrations.upgrade.
 */
package com.allenex.eventicious.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.allenex.eventicious.db.entities.QuestionEntity;

final class Version4FlagMigration implements MigrationStep {
    Version4FlagMigration() {
    }

    // Sets the flag column on every row whose value column is filled
    @Override
    public void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 4) {
            // Table and column names come from QuestionEntity's metadata, so renaming those
            // attributes changes the SQL without edits here.
            db.execSQL(String.format("UPDATE %s SET %s = 1 WHERE %s IS NOT NULL", new Object[]{QuestionEntity.$TYPE.getName(), QuestionEntity.SYNCED.getName(), QuestionEntity.SERVER_ID.getName()}));
        }
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Migrations.upgrade(this, db, oldVersion, newVersion);
    }
}
