package com.allenex.eventicious.services;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.b;
import com.allenex.eventicious.ui.common.navigation.TransitionDispatcher;

import flow.s;

import io.reactivex.i;

public final class TraversalRelay implements TransitionDispatcher.TraversalListener {

  private PublishRelay<s> traversals = PublishRelay.create();
  private b<s> lastTraversal = b.a();

  /**
   * Start notifications are ignored. Only finished traversals are recorded.
   */
  @Override
  public void onStartTraversal(final s traversal) {
  }

  @Override
  public void onFinishTraversal(final s traversal) {
    // PublishRelay emits only to current subscribers and replays nothing to later ones.
    traversals.accept(traversal);
    lastTraversal.b(traversal);
  }

  public i<s> observeLastTraversal() {
    // The stored value is read when this method is called. Traversals finishing after that do not
    // reach the result.
    return lastTraversal.b() != null
        ? i.a(lastTraversal.b())
        : i.a();
  }
}
