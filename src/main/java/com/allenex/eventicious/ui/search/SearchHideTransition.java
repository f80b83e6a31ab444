/*
 * Backward transition that plays the hide animation on the top view of the from stack, cast to
 * SearchView, then removes that view from its parent and completes. Nothing runs until the
 * Completable is subscribed.
 */
package com.allenex.eventicious.ui.search;

import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.navigation.ViewTransition;

import io.reactivex.Completable;

import java.util.Stack;

final class SearchHideTransition implements ViewTransition {

    @Override
    public void prepare(Stack<View> from, Stack<View> to) {

    }

    @Override
    public Completable createAnimation(Stack<View> from, Stack<View> to) {
        SearchView view = SearchView.class.cast(from.peek());

        return Completable
            .create(emitter ->
                view.hideAnimated(() -> {
                    ((ViewGroup) ViewGroup.class.cast(view.getParent())).removeView(view);
                    emitter.onComplete();
                }));
    }
}
