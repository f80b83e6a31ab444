package com.allenex.eventicious.h;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class HandlerUtils {

  private static final Map<String, HandlerThread> threads = new HashMap<>();

  /**
   * Binds to the calling thread's looper when it has one, else falls back to the main looper, so a
   * thread without a looper still gets a handler.
   */
  public static Handler newHandler() {
    if (Looper.myLooper() != null) {
      return new Handler();
    } else {
      return HandlerUtils.newMainHandler();
    }
  }

  public static Handler newMainHandler() {
    return new Handler(Looper.getMainLooper());
  }

  /**
   * A handler on the shared background thread, started on first use.
   */
  public static Handler getBackgroundHandler() {
    return new Handler(backgroundThread("background").getLooper());
  }

  private static synchronized HandlerThread backgroundThread(String name) {
    HandlerThread thread = threads.get(name);
    if (thread == null || !thread.isAlive()) {
      thread = new HandlerThread(name);
      thread.start();
      threads.put(name, thread);
    }
    return thread;
  }

  public static boolean post(Runnable runnable) {
    return runOrPostDelayed(false, runnable, 0);
  }

  /**
   * Runs or posts the provided runnable delayed in the main thread.
   *
   * @param runImmediate to run the runnable immediately if current thread is main, if set true
   * @param runnable the runnable to run or post
   * @param delayMs the delay to pass if the runnable is going to be posted to main thread
   * @return true if the runnable was run or posted
   */
  public static boolean runOrPostDelayed(boolean runImmediate, Runnable runnable, long delayMs) {
    final Handler mainHandler = HandlerUtils.mainHandler;
    final boolean result;
    // Runs inline only when all three hold: requested, already on the main looper, and zero delay.
    // Otherwise it posts and returns what postDelayed reports.
    if (runImmediate && Looper.myLooper() == mainHandler.getLooper() && delayMs == 0) {
      runnable.run();
      result = true;
    } else {
      result = mainHandler.postDelayed(runnable, delayMs);
    }
    return result;
  }

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
