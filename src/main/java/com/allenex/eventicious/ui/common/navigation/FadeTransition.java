/*
 * Cross-fades between two view stacks. prepare makes the outgoing top view opaque and every other
 * view involved transparent. createAnimation then fades the outgoing top out while fading each
 * incoming view in, all at once.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.support.v4.util.Pair;
import android.view.View;

import com.allenex.eventicious.ui.common.utils.ViewAnimations;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

class FadeTransition implements ViewTransition {
    @Override
    public void prepare(Stack<View> oldStack, Stack<View> newStack) {
        if (oldStack.size() > 0) {
            for (final View view : oldStack) {
                view.setAlpha(0);
            }
            oldStack.peek().setAlpha(1);
        }
        for (final View view : newStack) {
            view.setAlpha(0);
        }
    }

    @Override
    public Completable createAnimation(Stack<View> oldStack, Stack<View> newStack) {
        // Wrapping the stacks in a Single defers the calls to ViewAnimations until subscription.
        // merge completes once every fade has completed.
        return Single.just(Pair.create(oldStack, newStack))
                .map(p -> createAnimations(p.first, p.second))
                .flatMapCompletable(Completable::merge);
    }

    private static List<Completable> createAnimations(Stack<View> oldStack, Stack<View> newStack) {
        final List<Completable> completions = new ArrayList<>((oldStack.isEmpty() ? 1 : 0) + newStack.size());
        if (!oldStack.isEmpty()) {
            completions.add(ViewAnimations.fadeOut(oldStack.peek()));
        }
        for (final View child : newStack) {
            completions.add(ViewAnimations.fadeIn(child));
        }
        return completions;
    }
}
