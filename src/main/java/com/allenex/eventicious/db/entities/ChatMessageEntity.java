/*
 * Read-only view of a dated, language-tagged per-event record; EMPTY is one shared EntityRecord
 * instance.
 */
package com.allenex.eventicious.db.entities;

import java.util.Date;

/**
 * A content version record; EMPTY stands for no saved version.
 */
public interface ChatMessageEntity {

	ChatMessageEntity EMPTY = new EntityRecord();

	Date getDate();

	String getLanguage();

	long getEventId();
}
