/*
 * Removes the topmost child of the target container with an animation and treats the children
 * beneath it as the new stack. After the animation, the removed view's state is saved under its
 * flow tag and the view is detached. Then the view now on top is told it appeared, and the
 * remaining children are emitted as the new stack.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.allenex.powernestle.mercurydevelios.R;

import flow.Traversal;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Stack;

final class ViewRemovalTransition implements TransitionStep {
    @Override
    public Single<Stack<View>> transition(final TransitionContainer transitionContainer, final ViewTransition viewTransition) {
        final ViewGroup container = transitionContainer.getToContainer();
        // Expects at least one child. For children [A, B, C], the old stack is [C] and the new
        // stack is [A, B].
        final Stack<View> oldStack = lastChildStack(container);
        final Stack<View> newStack = previousChildren(container);
        // Here prepare runs on subscription, unlike the push and pop steps, which call prepare
        // when transition is called.
        return Completable.fromAction(() -> viewTransition.prepare(oldStack, newStack))
                .andThen(viewTransition.createAnimation(oldStack, newStack))
                .doOnComplete(() -> {
                    removeViews(transitionContainer.getHistory(), container, oldStack);
                    // An empty new stack means no view is left to notify.
                    if (newStack.size() > 0) {
                        final View viewToPush = newStack.peek();
                        if (viewToPush instanceof TransitionStep.ViewLifecycleListener) {
                            TransitionStep.ViewLifecycleListener.class.cast(viewToPush).onViewAppeared();
                        }
                    }
                })
                .toSingleDefault(newStack);
    }

    private static Stack<View> lastChildStack(final ViewGroup container) {
        final Stack<View> result = new Stack<>();
        result.push(container.getChildAt(container.getChildCount() - 1));
        return result;
    }

    private static Stack<View> previousChildren(final ViewGroup container) {
        final Stack<View> result = new Stack<>();
        for (int index = 0; index < container.getChildCount() - 1; index++) {
            result.push(container.getChildAt(index));
        }
        return result;
    }

    private static void removeViews(final Traversal history, final ViewGroup container,
                                    final Stack<View> toRemove) {
        for (final View view : toRemove) {
            final Object tag = view.getTag(R.id.flow_tag);
            if (tag != null) {
                history.getState(tag).save(view);
            }
            container.removeView(view);
        }
    }
}
