/*
 * Read-only view of an attachment: its id, MIME type, URI and title.
 */
package com.allenex.eventicious.db.entities;

public interface Attachment2 {

    long getId();

    String getMime();
    String getUri();
    String getTitle();
}
