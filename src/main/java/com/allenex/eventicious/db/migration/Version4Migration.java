/*
 * When upgrading from below version 4, drops the chat room, chat room update, chat user and
 * room-to-user relation tables, discarding their rows; downgrading defers to Migrations.downgrade.
 */
package com.allenex.eventicious.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.allenex.eventicious.db.entities.ChatRoomToUserRelation;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;
import com.allenex.eventicious.db.entities.ChatUserEntity;

final class Version4Migration implements MigrationStep {
    Version4Migration() {
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 4) {
            // Table names come from each entity's TYPE metadata, and IF EXISTS lets each drop
            // succeed when its table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + ChatRoomToUserRelation.TYPE.getName());
            db.execSQL("DROP TABLE IF EXISTS " + ChatRoomEntity.TYPE.getName());
            db.execSQL("DROP TABLE IF EXISTS " + ChatRoomUpdate.TYPE.getName());
            db.execSQL("DROP TABLE IF EXISTS " + ChatUserEntity.TYPE.getName());
        }
    }

    @Override
    public void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Migrations.downgrade(this, db, oldVersion, newVersion);
    }
}
