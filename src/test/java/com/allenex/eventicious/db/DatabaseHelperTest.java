/*
 * Simulates an upgrade from schema version 3. The test writes data with the current schema, stamps
 * the SQLite file as version 3, then opens it again through EventiciousDatabase so the upgrade
 * path runs. The checks cover both sides of the migration: chat data is wiped, and questions that
 * already have a server id survive, marked as synced.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionEntity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening a database written by an older app version runs the migrations around requery's schema update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    @Test
    public void upgradeFromVersion3ClearsChatAndMarksUploadedQuestionsSynced() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseApi old = new EventiciousDatabase(context);
        QuestionEntity q = new QuestionEntity();
        q.setEventId(7);
        q.setSessionId(3);
        q.setAccepted(true);
        q.setServerId("srv-q");
        q.setTimestamp(new Date());
        // The question has a server id and is accepted, so after the upgrade it must be both
        // findable by "srv-q" and still listed.
        old.getThreadDao().saveAttendee(q).blockingGet();
        old.getChatDao().createDirectMessage("room-x", 1, 2, "hello").blockingGet();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("eventicious-db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // The raw handle opens the same "eventicious-db" file and lowers its version so the next
        // open sees an upgrade from 3.
        raw.setVersion(3);
        // The raw handle is closed before EventiciousDatabase reopens the same file.
        raw.close();

        DatabaseApi upgraded = new EventiciousDatabase(context);

        assertTrue(upgraded.getChatDao().loadRooms(2).blockingGet().isEmpty());
        AttendeeSummary question = upgraded.getThreadDao().findContact("srv-q").blockingGet();
        // Having a server id is what makes an upgraded question count as synced.
        assertTrue(question.isSynced());
        assertEquals(1, upgraded.getThreadDao().listAttendees(7, 3).blockingFirst().size());
    }
}
