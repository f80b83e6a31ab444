/*
 * Replaces the source container's children with the given views. The new views are added to the
 * target container, and the target is made visible when the animation is subscribed. Once the
 * animation completes, each old view is told it disappeared, has its state saved under its flow
 * tag and is removed. Finally the new top view is told it appeared.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Stack;

final class PushViewsTransition implements TransitionStep {
    private final Stack<View> views;

    PushViewsTransition(final Stack<View> views) {
        this.views = views;
    }

    @Override
    public Single<Stack<View>> transition(final TransitionContainer transitionContainer,
                                        final ViewTransition transition) {
        final Stack<View> oldStack = new Stack<>();
        final int oldChildCount = transitionContainer.getFromContainer().getChildCount();
        for (int index = 0; index < oldChildCount; index++) {
            oldStack.push(transitionContainer.getFromContainer().getChildAt(index));
        }
        transition.prepare(oldStack, views);

        final ViewGroup container = transitionContainer.getToContainer();
        for (final View view : views) {
            container.addView(view);
        }
        // Visibility is set inside the Completable, so it happens on subscription rather than when
        // transition is called, although the views were already added above.
        return Completable.fromAction(() -> container.setVisibility(View.VISIBLE))
                .andThen(transition.createAnimation(oldStack, views))
                .doOnComplete(() -> {
                    for (final View view : oldStack) {
                        if (view instanceof TransitionStep.ViewLifecycleListener) {
                            TransitionStep.ViewLifecycleListener.class.cast(view).onViewDisappeared();
                        }
                        final Object tag = view.getTag(R.id.flow_tag);
                        if (tag != null) {
                            transitionContainer.getHistory().getState(tag).save(view);
                        }
                        // State is saved before removal. Only views in the snapshot are removed,
                        // so the newly added ones stay even when source and target are the same
                        // container.
                        transitionContainer.getFromContainer().removeView(view);
                    }

                    final View viewToPush = views.peek();
                    if (viewToPush instanceof TransitionStep.ViewLifecycleListener) {
                        TransitionStep.ViewLifecycleListener.class.cast(viewToPush).onViewAppeared();
                    }
                })
                .toSingleDefault(views);
    }
}
