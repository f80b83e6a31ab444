/*
 * Destination that Logger sends every record through. args may be empty, and message or e may be
 * null.
 */
package com.allenex.eventicious.logging;

/**
 * Destination of log records. Priorities run from 1 (verbose) to 5 (error), see {@link Logger}.
 */
public interface Logger2 {

  void log(String tag, int priority, String message, Throwable e, Object... args);
}
