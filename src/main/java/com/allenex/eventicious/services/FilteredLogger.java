/*
 * Forwards a log call to a PlatformLogger only when its priority is at or above a threshold. That
 * threshold is derived once from the configured log level.
 */
package com.allenex.eventicious.services;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.config.LogLevel;
import com.allenex.eventicious.logging.Logger2;
import com.allenex.eventicious.logging.PlatformLogger;

/**
 * Allows use platform logger with log level filtering
 */
public final class FilteredLogger implements Logger2 {

  private final Logger2 logger = new PlatformLogger();
  private final int minPriority;

  public FilteredLogger(AppConfig config) {
    // The threshold is fixed at construction, so later config changes are not picked up.
    minPriority = toPriority(config.getGeneral().getLogLevel());
  }

  @SuppressWarnings("WeakerAccess")
  @Override
  public void log(String tag, int priority, String message, Throwable e, Object... args) {
    // E.g. with WARNING the threshold is 4, so priorities 4 and 5 pass and 3 is dropped.
    if (priority >= minPriority) {
      logger.log(tag, priority, message, e, args);
    }
  }

  // lowest priority that is still passed on for the given level
  private static int toPriority(LogLevel logLevel) {
    switch (logLevel) {
      case VERBOSE:
        return 1;
      case INFO:
        return 3;
      case WARNING:
        return 4;
      case ERROR:
        return 5;
      case NONE:
        // No priority below Integer.MAX_VALUE passes, which silences normal output.
        return Integer.MAX_VALUE;
      default:
        // Any level not listed above maps to 2.
        return 2;
    }
  }
}
