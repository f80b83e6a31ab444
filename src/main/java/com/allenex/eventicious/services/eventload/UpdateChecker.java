package com.allenex.eventicious.services.eventload;

import com.allenex.eventicious.db.entities.ChatMessageEntity;

class UpdateChecker {

    // compares with second precision; a missing date always counts as newer
    static boolean isNewer(final ChatMessageEntity saved,
                           final ChatMessageEntity current) {
        // Equal seconds do not count as newer. For example, 1,000,900 ms and 1,000,999 ms both
        // give 1000, so this returns false.
        return current.getDate() == null
                || saved.getDate() == null
                || current.getDate().getTime() / 1000 > saved.getDate().getTime() / 1000;
    }
}
