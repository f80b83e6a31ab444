/*
 * Adapts a Quickstart view to an untyped RxJava Consumer, built only through forView.
 */
package com.allenex.eventicious.ui.quickstart;

import io.reactivex.functions.Consumer;

/**
 * Passes each received state to the view
 */
final class ViewStateConsumer implements Consumer {
  private final Quickstart.View view;

  private ViewStateConsumer(Quickstart.View view) {
    this.view = view;
  }

  static Consumer forView(Quickstart.View view) {
    return new ViewStateConsumer(view);
  }

  @Override
  public void accept(final Object state) {
    // Any item that is not a View.State throws ClassCastException here.
    view.setState((Quickstart.View.State) state);
  }
}
