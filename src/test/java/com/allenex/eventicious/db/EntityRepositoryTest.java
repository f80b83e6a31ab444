/*
 * Tests ChatRoomDao, which stores the current event plus records scoped by event id. saveEvent
 * keeps a single current event and replaces it on each save. The message methods and the uuid and
 * login lookups all filter by the event id they are given, so identical keys under another event
 * never match.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.allenex.eventicious.db.entities.EntityRecord;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.ItemRecord;
import com.allenex.eventicious.db.entities.NoteEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The current event record: exactly one row, replaced on save. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityRepositoryTest {

    @Test
    public void savingAnEventReplacesThePreviousOne() {
        EventDataStore.ChatRoomDao events = new EventiciousDatabase(RuntimeEnvironment.getApplication()).getChatRoomDao();
        // The locale is held in the note's text and read back as the content locale.
        events.saveEvent((Event) event("en")).blockingAwait();
        events.saveEvent((Event) event("ru")).blockingAwait();

        // getEvent and observeEvent both return the last saved event, "ru", so only one row is
        // kept.
        assertEquals("ru", events.getEvent().blockingGet().getContentLocale());
        assertEquals("ru", events.observeEvent().blockingFirst().getContentLocale());
    }

    @Test
    public void contentRecordsAreScopedByEvent() {
        EventDataStore.ChatRoomDao events = new EventiciousDatabase(RuntimeEnvironment.getApplication()).getChatRoomDao();
        events.insertMessage(record(7, "en")).blockingAwait();
        events.insertMessage(record(8, "en")).blockingAwait();

        // Marks only event 7's "en" record deleted. The record for event 8 has the same text and
        // must be left alone.
        events.markMessageDeleted(7, "en").blockingAwait();

        assertNull(events.findMessageByMessageId(7, "en").blockingGet());
        // After the delete, event 7's record is gone while event 8's still comes back.
        assertEquals(8, events.findMessageByMessageId(8, "en").blockingGet().getEventId());
    }

    @Test
    public void itemRecordsAreFoundByUuidOrLoginWithinTheirEvent() {
        EventDataStore.ChatRoomDao events = new EventiciousDatabase(RuntimeEnvironment.getApplication()).getChatRoomDao();
        events.saveEvent(item(7, "u1", "ann@x")).blockingAwait();
        events.saveEvent(item(8, "u2", "bob@x")).blockingAwait();

        assertEquals("ann@x", ((ItemRecord) events.findEventByUuid(7, "u1").blockingGet()).getDescription());
        // Uuid "u1" exists only under event 7, so looking it up under event 8 returns null.
        assertNull(events.findEventByUuid(8, "u1").blockingGet());
        assertEquals("u2", ((ItemRecord) events.findEventByLogin(8, "bob@x").blockingGet()).getTitle());
        // Each item record belongs to one event, so event 7 lists exactly one.
        assertEquals(1, events.listEvents(7).blockingGet().size());
    }

    private static EntityRecord record(long eventId, String text) {
        EntityRecord r = new EntityRecord();
        r.setEventId(eventId);
        r.setText(text);
        return r;
    }

    /**
     * The uuid is stored as the title and the login as the description; the lookups and assertions
     * above read them back through those fields.
     */
    private static ItemRecord item(long eventId, String uuid, String login) {
        ItemRecord r = new ItemRecord();
        r.setEventId(eventId);
        r.setTitle(uuid);
        r.setDescription(login);
        return r;
    }

    private static NoteEntity event(String locale) {
        NoteEntity note = new NoteEntity();
        note.setText(locale);
        return note;
    }
}
