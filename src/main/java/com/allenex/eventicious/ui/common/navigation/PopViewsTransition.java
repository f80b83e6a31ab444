/*
 * Adds the given views on top of whatever the source container already shows, leaving the existing
 * children attached. After the animation, the new top view is told it appeared and each earlier
 * child's state is saved into the traversal under its flow tag.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;

import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Single;

import java.util.Stack;

final class PopViewsTransition implements TransitionStep {
    private final Stack<View> views;

    PopViewsTransition(final Stack<View> views) {
        this.views = views;
    }

    @Override
    public Single<Stack<View>> transition(final TransitionContainer transitionContainer,
                                        final ViewTransition viewTransition) {
        // This snapshot of the current children, with child 0 at the bottom, is taken before the
        // new views are added, so it holds only the views being covered.
        final Stack<View> oldStack = new Stack<>();
        final int oldChildCount = transitionContainer.getFromContainer().getChildCount();
        for (int index = 0; index < oldChildCount; index++) {
            oldStack.push(transitionContainer.getFromContainer().getChildAt(index));
        }
        viewTransition.prepare(oldStack, views);
        for (final View view : views) {
            transitionContainer.getToContainer().addView(view);
        }
        return viewTransition.createAnimation(oldStack, views)
                .doOnComplete(() -> {
                    final View viewToPush = views.peek();
                    if (viewToPush instanceof TransitionStep.ViewLifecycleListener) {
                        TransitionStep.ViewLifecycleListener.class.cast(viewToPush).onViewAppeared();
                    }

                    for (final View view : oldStack) {
                        final Object tag = view.getTag(R.id.flow_tag);

                        // Untagged views have no key to store state under, so they are skipped.
                        if (tag != null) {
                            transitionContainer.getHistory().getState(tag).save(view);
                        }
                    }
                })
                .toSingleDefault(views);
    }
}
