package com.allenex.eventicious.l;

import java.util.Collection;
import java.util.List;

/**
 * Collection casting utility.
 */
public final class CollectionCasts {

  /**
   * Casts collection of supertypes to collection of subtypes itself.
   * Hides the unchecked cast.
   *
   * @param superClasses collection of supertypes
   * @param <T> supertypes
   * @param <R> subtypes
   * @return collection of subtypes
   */
  @SuppressWarnings("unchecked")
  public static <T, R extends T> Collection<R> castCollection(Collection<T> superClasses) {
    // Returns the same instance and checks no element, so a wrong element fails with
    // ClassCastException only when read as R.
    return (Collection<R>) superClasses;
  }

  /**
   * Casts list of supertypes to list of subtypes itself.
   * Hides the unchecked cast.
   *
   * @param superClasses list of supertypes
   * @param <T> supertypes
   * @param <R> subtypes
   * @return list of subtypes
   */
  @SuppressWarnings("unchecked")
  public static <T, R extends T> List<R> castList(List<T> superClasses) {
    return (List<R>) superClasses;
  }

  /**
   * Widen list of subtypes to list of supertypes.
   * Hides the unchecked cast.
   *
   * @param subClasses list of subtypes
   * @param <T> supertypes
   * @param <R> subtypes
   * @return list of supertypes
   */
  @SuppressWarnings("unchecked")
  public static <T, R extends T> List<T> widenList(List<R> subClasses) {
    // Writes through the widened list can insert elements that are not R, which holders of the
    // original list will then read as R.
    return (List<T>) subClasses;
  }
}
