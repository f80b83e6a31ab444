package com.allenex.eventicious.services.chats;

import garnevan.log.Logger;

/**
 * Routes library logging under the tag "GarneVan". Each call is logged one level lower: debug
 * becomes verbose and error becomes warn.
 */
final class GarneVanLogger implements Logger {

    @Override
    public void debug(String format, Object... args) {
        com.allenex.eventicious.logging.Logger.verbose("GarneVan", format, args);
    }

    @Override
    public void error(String format, Object... args) {
        com.allenex.eventicious.logging.Logger.warn("GarneVan", format, args);
    }
}
