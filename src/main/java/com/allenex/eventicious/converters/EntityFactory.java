/*
 * Creates bare entities for content made on the device: notes, notifications and pins. Each method
 * builds a new concrete record, sets only the fields passed in, and returns it through an
 * interface type. No local id, server id or locale is assigned; every other field stays at the
 * entity's defaults.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.db.entities.ChatMessageEntity;
import com.allenex.eventicious.db.entities.EntityRecord;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.EventEntity;
import com.allenex.eventicious.db.entities.ItemRecord;
import com.allenex.eventicious.db.entities.NoteEntity;

import java.util.Date;

public final class EntityFactory {

    public static Event createNote(final String text) {
        final NoteEntity entity = new NoteEntity();
        entity.setText(text);

        return entity;
    }

    public static ChatMessageEntity createNotification(final long eventId, final String text, final Date timestamp) {
        final EntityRecord entity = new EntityRecord();
        entity.setEventId(eventId);
        entity.setText(text);
        entity.setTimestamp(timestamp);

        return entity;
    }

    /**
     * Only event id, title and description are set on the new ItemRecord.
     */
    public static EventEntity createPin(final long eventId, final String title, final String description) {
        final ItemRecord entity = new ItemRecord();
        entity.setEventId(eventId);
        entity.setTitle(title);
        entity.setDescription(description);

        return entity;
    }
}
