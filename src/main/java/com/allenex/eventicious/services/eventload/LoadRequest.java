/*
 * Carries a content key together with the server-resolved content path, content locale and version
 * entity that later load steps read. Each constructor argument goes through
 * Preconditions.checkNotNull with its own message, and the fields are final once set.
 */
package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.db.entities.ChatMessageEntity;
import com.allenex.eventicious.l.Preconditions;

final class LoadRequest {
    final ContentKey request;
    final String contentPath;
    final String contentLocale;
    final ChatMessageEntity version;

    LoadRequest(final ContentKey request, final String contentPath, final String contentLocale, final ChatMessageEntity version) {
        Preconditions.checkNotNull("request cannot be null", request);
        Preconditions.checkNotNull("contentPath cannot be null", (Object) contentPath);
        Preconditions.checkNotNull("contentLocale cannot be null", (Object) contentLocale);
        Preconditions.checkNotNull("version cannot be null", version);

        this.request = request;
        this.contentPath = contentPath;
        this.contentLocale = contentLocale;
        this.version = version;
    }
}
