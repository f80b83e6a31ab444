/*
 * Turns a stream of lists of observables into a stream of lists of their latest values, cast to
 * one element type; each new upstream list replaces the previous combination through switchMap.
 */
package com.allenex.eventicious.i;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastingTransformer<T> implements ObservableTransformer<List<Observable<T>>, List<T>> {

  private final Class<T> elementType;

  public CastingTransformer(Class<T> elementType) {
    this.elementType = elementType;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ObservableSource<List<T>> apply(Observable<List<Observable<T>>> upstream) {
    return upstream.switchMap(objects -> {
      // combineLatest over no sources completes without emitting, so an empty list maps to one
      // empty result instead.
      return objects.isEmpty()
              ? Observable.just(Collections.<T>emptyList())
              : Observable.combineLatest(objects, elements -> toList(elements));
    });
  }

  private List<T> toList(Object[] input) {
    final List<T> result = new ArrayList<>(input.length);

    for (Object element : input) {
      // Class.cast throws ClassCastException on a value of another type, which ends the stream
      // with an error.
      result.add(elementType.cast(element));
    }

    return result;
  }
}
