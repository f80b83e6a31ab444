/*
 * Argument checks that throw IllegalArgumentException with the given message when a value is null
 * or, for character sequences, empty.
 */
package com.allenex.eventicious.l;

public final class Preconditions {

  public static void checkNotEmpty(String message, CharSequence cs) {
    if (cs == null || cs.length() == 0) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void checkNotNull(String message, Object object) {
    if (object == null) {
      throw new IllegalArgumentException(message);
    }
  }
}
