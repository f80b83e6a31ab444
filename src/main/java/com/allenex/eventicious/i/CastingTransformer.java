package com.allenex.eventicious.i;

import io.reactivex.l;
import io.reactivex.o;
import io.reactivex.p;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastingTransformer<T> implements p<List<l<T>>, List<T>> {

  private final Class<T> elementType;

  public CastingTransformer(Class<T> elementType) {
    this.elementType = elementType;
  }

  @SuppressWarnings("unchecked")
  @Override
  public o<List<T>> a(l<List<l<T>>> upstream) {
    return upstream.j(objects -> {
      // Empty input yields an empty list directly instead of going through the other branch.
      return objects.isEmpty()
              ? l.c(Collections.emptyList())
              : l.a(objects, elements -> toList(elements));
    });
  }

  /**
   * Class.cast checks every element, so a wrong type fails here with ClassCastException.
   */
  private List<T> toList(Object[] input) {
    final List<T> result = new ArrayList<>(input.length);

    for (Object element : input) {
      result.add(elementType.cast(element));
    }

    return result;
  }
}
