/*
 * Records finished navigation traversals reported by TransitionDispatcher. Each one is pushed to a
 * publish relay and kept as the latest value in a behavior relay. observeLastTraversal returns a
 * snapshot of that latest traversal, or empty before the first one finishes; started traversals
 * are ignored.
 */
package com.allenex.eventicious.services;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.allenex.eventicious.ui.common.navigation.TransitionDispatcher;

import flow.Traversal;

import io.reactivex.Maybe;

public final class TraversalRelay implements TransitionDispatcher.TraversalListener {

  private PublishRelay<Traversal> traversals = PublishRelay.create();
  private BehaviorRelay<Traversal> lastTraversal = BehaviorRelay.create();

  @Override
  public void onStartTraversal(final Traversal traversal) {
  }

  @Override
  public void onFinishTraversal(final Traversal traversal) {
    traversals.accept(traversal);
    lastTraversal.accept(traversal);
  }

  public Maybe<Traversal> observeLastTraversal() {
    // The value is read when this method is called, not on subscription, so later traversals do
    // not change an already-returned Maybe.
    return lastTraversal.getValue() != null
        ? Maybe.just(lastTraversal.getValue())
        : Maybe.empty();
  }
}
