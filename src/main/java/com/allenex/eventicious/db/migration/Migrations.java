package com.allenex.eventicious.db.migration;

import android.database.sqlite.SQLiteDatabase;

// No-op defaults for steps that only act in one of the two phases
public abstract class Migrations {
    /**
     * A step hands the phase it skips to these. They ignore every argument.
     */
    public static void upgrade(MigrationStep step, SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void downgrade(MigrationStep step, SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
