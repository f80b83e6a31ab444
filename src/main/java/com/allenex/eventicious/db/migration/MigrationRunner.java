/*
 * Runs the database's schema migration steps in the order the constructor adds them. Every step
 * receives the same old and new versions and decides by its own version check whether to act;
 * upgrading from 3 to 5, for example, skips the version 2 and 3 steps, drops the chat tables, and
 * drops the EntityRecord table.
 */
package com.allenex.eventicious.db.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class MigrationRunner {
    private final List<MigrationStep> steps = new ArrayList();

    public MigrationRunner(Context context) {
        this.steps.add(new Version2Migration());
        this.steps.add(new Version3Migration());
        this.steps.add(new Version4Migration());
        this.steps.add(new Version4FlagMigration());
        this.steps.add(new Version5Migration());
    }

    public void upgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        for (MigrationStep upgrade : this.steps) {
            upgrade.upgrade(sqLiteDatabase, i, i2);
        }
    }

    public void downgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        for (MigrationStep downgrade : this.steps) {
            downgrade.downgrade(sqLiteDatabase, i, i2);
        }
    }
}
