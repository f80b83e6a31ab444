/*
 * Cross-fades from the old stack to the new one, but holds back the new stack's top view and fades
 * it in only after the animation just before it ends. Starting alpha is set as in a plain fade:
 * the old top stays opaque and everything else starts transparent.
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

final class LastViewFadeTransition implements ViewTransition {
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
        return Single.just(Pair.create(oldStack, newStack))
                .map(p -> createAnimations(p.first, p.second))
                .flatMapCompletable(Completable::merge);
    }

    private static List<Completable> createAnimations(Stack<View> oldStack, Stack<View> newStack) {
        final List<Completable> completions = new ArrayList<>((oldStack.isEmpty() ? 1 : 0) + newStack.size());
        if (!oldStack.isEmpty()) {
            completions.add(ViewAnimations.fadeOut(oldStack.peek()));
        }

        // The top view fades in only after the last of the other animations.
        final View last = newStack.peek();
        for (final View child : newStack) {
            if (child != last) {
                completions.add(ViewAnimations.fadeIn(child));
            }
        }
        // With no old view and a single new view the list is empty, so the top view fades in
        // alone.
        if (completions.isEmpty()) {
            completions.add(ViewAnimations.fadeIn(last));
        } else {
            completions.add(completions.remove(completions.size() - 1).andThen(ViewAnimations.fadeIn(last)));
        }

        return completions;
    }
}
