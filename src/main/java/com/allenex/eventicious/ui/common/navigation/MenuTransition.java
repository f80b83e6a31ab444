/*
 * Moves from the current section to a menu section. It builds the menu view, attaches it to the
 * destination container if that container is empty, runs the given view transition, then hides the
 * source container and trims it. Lifecycle listeners are told which views disappeared and which
 * appeared, and the destination stack is emitted as the result.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.menu.MenuKey;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Stack;

/**
 * Shows the transition between sections.
 */
final class MenuTransition implements TransitionStep {

    private final MenuKey menuKey;
    private final boolean keepRoot;

    MenuTransition(final MenuKey menuKey, final boolean keepRoot) {
        this.menuKey = menuKey;
        this.keepRoot = keepRoot;
    }

    @Override
    public Single<Stack<View>> transition(final TransitionContainer container,
        final ViewTransition transition) {
        final ViewGroup toContainer = container.getToContainer();
        final ViewGroup fromContainer = container.getFromContainer();

        // The key is given the destination's existing first child, or null when the container is
        // empty.
        final View view = menuKey.createView(toContainer.getContext(),
                toContainer.getChildCount() > 0 ? toContainer.getChildAt(0) : null);

        // Both stacks are taken before anything runs, so the disappear notices reach exactly the
        // source views present at the start. The destination stack holds at most the existing
        // first child until the action below pushes the new view.
        final Stack<View> fromViews = childStack(fromContainer);
        final Stack<View> toViews = firstChildStack(toContainer);

        return Completable.fromAction(() -> {
            // The built view is attached only when the destination is empty; otherwise the
            // existing first child stays and is what the transition animates.
            if (toContainer.getChildCount() == 0) {
                toContainer.addView(view);

                toViews.push(view);
            }

            toContainer.setVisibility(View.VISIBLE);
            fromContainer.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

            transition.prepare(fromViews, toViews);
        }).andThen(transition.createAnimation(fromViews, toViews)).doOnComplete(() -> {
            fromContainer.setVisibility(View.GONE);

            for (final View fromView : fromViews) {
                if (fromView instanceof ViewLifecycleListener) {
                    ((ViewLifecycleListener)fromView).onViewDisappeared();
                }
            }

            // Keeps only the first child of the source container. For example, with three
            // children, indices 1 and 2 are removed; with one child or none, nothing is removed.
            if (fromContainer.getChildCount() > (keepRoot ? 0 : 1)) {
                fromContainer.removeViews(1, fromContainer.getChildCount() - 1);
            }

            if (view instanceof ViewLifecycleListener) {
                ((ViewLifecycleListener)view).onViewAppeared();
            }
        }).toSingleDefault(toViews);
    }

    private static Stack<View> childStack(final ViewGroup viewGroup) {
        final Stack<View> result = new Stack<>();

        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            result.push(viewGroup.getChildAt(i));
        }

        return result;
    }

    private static Stack<View> firstChildStack(final ViewGroup viewGroup) {
        final Stack<View> result = new Stack<>();

        if (viewGroup.getChildCount() > 0) {
            result.push(viewGroup.getChildAt(0));
        }

        return result;
    }

}
