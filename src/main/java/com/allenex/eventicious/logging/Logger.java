/*
 * Static facade for logging. Every method passes a tag, a priority from 1 to 5, an optional format
 * with arguments and an optional Throwable to write, which hands them to the current Logger2. The
 * default PlatformLogger prints to the Android log until install swaps in another destination. The
 * overloads differ only in the priority they choose: log, debug, debugf and d all write at DEBUG,
 * and wtf writes at ERROR.
 */
package com.allenex.eventicious.logging;

/**
 * Static entry point of the app's logging. Records go to the installed {@link Logger2}; before
 * {@link #install(Logger2)} they go to the platform log.
 */
public final class Logger {

  public static final int VERBOSE = 1;
  public static final int DEBUG = 2;
  public static final int INFO = 3;
  public static final int WARNING = 4;
  public static final int ERROR = 5;

  /**
   * Volatile so that a logger installed on one thread is used by calls on every other thread. It
   * is read once per record in write.
   */
  private static volatile Logger2 logger = new PlatformLogger();

  private Logger() {
  }

  /**
   * Takes effect for all later records. newLogger must not be null, because write calls it without
   * a check.
   */
  public static void install(Logger2 newLogger) {
    logger = newLogger;
  }

  private static void write(String tag, int priority, String message, Throwable e, Object... args) {
    logger.log(tag, priority, message, e, args);
  }

  // verbose

  public static void verbose(String tag, String format, Object... args) {
    write(tag, VERBOSE, format, null, args);
  }

  // debug

  public static void log(String tag, String format, Object... args) {
    write(tag, DEBUG, format, null, args);
  }

  /**
   * Java picks this overload over log(tag, format, args) whenever the third argument is a
   * Throwable. An exception passed right after the format is therefore logged as the exception,
   * not used as a format argument. The same holds for the debug, warn, error and e pairs.
   */
  public static void log(String tag, String format, Throwable e, Object... args) {
    write(tag, DEBUG, format, e, args);
  }

  public static void log(String tag, Throwable e) {
    // No arguments are passed, so args arrives as an empty array. With PlatformLogger the record
    // is then the stack trace alone.
    write(tag, DEBUG, null, e);
  }

  public static void debug(String tag, String format, Object... args) {
    write(tag, DEBUG, format, null, args);
  }

  public static void debug(String tag, String format, Throwable e, Object... args) {
    write(tag, DEBUG, format, e, args);
  }

  public static void debugf(String tag, String format, Object... args) {
    write(tag, DEBUG, format, null, args);
  }

  public static void d(String tag, String format, Object... args) {
    write(tag, DEBUG, format, null, args);
  }

  // info

  public static void info(String tag, String format, Object... args) {
    write(tag, INFO, format, null, args);
  }

  // warning

  public static void warn(String tag, String format, Object... args) {
    write(tag, WARNING, format, null, args);
  }

  public static void warn(String tag, String format, Throwable e, Object... args) {
    write(tag, WARNING, format, e, args);
  }

  public static void warn(String tag, Throwable e) {
    write(tag, WARNING, null, e);
  }

  // error

  public static void error(String tag, String format, Object... args) {
    write(tag, ERROR, format, null, args);
  }

  public static void error(String tag, String format, Throwable e, Object... args) {
    write(tag, ERROR, format, e, args);
  }

  public static void error(String tag, Throwable e) {
    write(tag, ERROR, null, e);
  }

  public static void e(String tag, String format, Object... args) {
    write(tag, ERROR, format, null, args);
  }

  public static void e(String tag, String format, Throwable e, Object... args) {
    write(tag, ERROR, format, e, args);
  }

  public static void e(String tag, Throwable e) {
    write(tag, ERROR, null, e);
  }

  public static void logError(String tag, String format, Throwable e, Object... args) {
    write(tag, ERROR, format, e, args);
  }

  public static void reportError(String tag, Throwable e) {
    write(tag, ERROR, null, e);
  }

  public static void wtf(String tag, String format, Object... args) {
    write(tag, ERROR, format, null, args);
  }
}
