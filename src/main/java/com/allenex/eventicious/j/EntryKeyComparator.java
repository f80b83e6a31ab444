/*
 * Orders map entries by the natural ordering of their keys; values are ignored and a null key
 * throws NullPointerException.
 */
package com.allenex.eventicious.j;

import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator<T extends Comparable<T>>
    implements Comparator<Map.Entry<T, ?>> {

  @Override
  public int compare(Map.Entry<T, ?> e1, Map.Entry<T, ?> e2) {
    return e1.getKey().compareTo(e2.getKey());
  }
}
