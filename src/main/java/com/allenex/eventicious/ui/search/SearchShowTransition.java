/*
 * Forward transition that waits for the next layout of the top view of the to stack before
 * starting the show animation, and completes when that animation ends.
 */
package com.allenex.eventicious.ui.search;

import android.view.View;

import com.allenex.eventicious.ui.common.navigation.ViewTransition;

import io.reactivex.Completable;

import java.util.Stack;

final class SearchShowTransition implements ViewTransition {

    @Override
    public void prepare(Stack<View> from, Stack<View> to) {

    }

    @Override
    public Completable createAnimation(Stack<View> from, Stack<View> to) {
        SearchView view = SearchView.class.cast(to.peek());

        return Completable
            .create(emitter -> view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself so only the first layout starts the animation;
                    // waiting is needed because the reveal geometry comes from the view's width
                    // and height.
                    view.removeOnLayoutChangeListener(this);

                    view.showAnimated(EmitterRunnable.of(emitter));
                }
            }));
    }
}
