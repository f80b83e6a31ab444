package com.allenex.eventicious.l;

/**
 * Passed to Request.ProgressListener so it can signal that all work is complete.
 */
public interface CompletionListener {

  /**
   * Operation completion callback
   */
  void onComplete();
}
