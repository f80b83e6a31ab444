/*
 * Formats a record, appends the Throwable's stack trace and prints the result with
 * android.util.Log.println.
 */
package com.allenex.eventicious.logging;

import android.util.Log;

/**
 * Writes log records to the platform log. The priorities of {@link Logger} (1..5) sit one below
 * android.util.Log's VERBOSE..ERROR (2..6).
 */
public final class PlatformLogger implements Logger2 {

  @Override
  public void log(String tag, int priority, String message, Throwable e, Object... args) {
    String text = message;
    if (text != null && args != null && args.length > 0) {
      try {
        // A format that does not match its arguments throws a RuntimeException. It is caught here,
        // so the raw message is printed instead.
        text = String.format(text, args);
      } catch (RuntimeException formatError) {
        // keeps the unformatted message
      }
    }
    if (text == null) {
      text = "";
    }
    if (e != null) {
      text = text.isEmpty() ? Log.getStackTraceString(e) : text + '\n' + Log.getStackTraceString(e);
    }
    // Shifts to Log's scale, so for example Logger.ERROR 5 becomes Log.ERROR 6.
    Log.println(priority + 1, tag, text);
  }
}
