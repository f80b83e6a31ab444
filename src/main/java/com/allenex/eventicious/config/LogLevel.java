/*
 * AppConfig maps general.logLevel onto these after upper-casing it. The constants run from most to
 * least verbose, with NONE last.
 */
package com.allenex.eventicious.config;

/**
 * Lowest level of the messages that reach the log.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
