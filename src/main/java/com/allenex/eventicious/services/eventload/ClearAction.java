/*
 * Action that closes the given database when run; the content manager runs it after an event
 * content update completes.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.db.DatabaseApi;

import io.reactivex.functions.Action;

final class ClearAction implements Action {
    private final DatabaseApi database;

    private ClearAction(final DatabaseApi database) {
        this.database = database;
    }

    static Action create(final DatabaseApi database) {
        return new ClearAction(database);
    }

    @Override
    public void run() {
        database.close();
    }
}
