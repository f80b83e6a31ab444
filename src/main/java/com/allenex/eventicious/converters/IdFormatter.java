package com.allenex.eventicious.converters;

class IdFormatter {

    // Local key: event id, content locale and server id concatenated
    static String formatId(final long serverId, final long eventId, final String contentLocale) {
        // e.g. eventId 12, locale "en" and serverId 345 give "12en345"; a null locale is written
        // as "null".
        return String.format("%s%s%s", eventId, contentLocale, serverId);
    }
}
