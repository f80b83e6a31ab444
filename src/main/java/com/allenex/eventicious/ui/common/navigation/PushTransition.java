/*
 * Builds the destination view stack from the navigation history and animates to it from the first
 * view in the source container. Each non-menu key in the history gets a cached or new view, which
 * is moved into the destination container if needed and pushed on the stack; container children
 * not in the stack are then dropped. After the view transition finishes, the source container is
 * hidden, the top view is told it appeared, and the stack is emitted.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.menu.MenuKey;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Iterator;
import java.util.Stack;

/**
 * Shows the transition to a new section using transition provided.
 */
final class PushTransition implements TransitionStep {

    private final ViewCache viewProvider;

    PushTransition(final ViewCache viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public Single<Stack<View>> transition(final TransitionContainer container,
        final ViewTransition transition) {
        final ViewGroup toContainer = container.getToContainer();

        final flow.Traversal history = container.getHistory();

        final Stack<View> views = new Stack<>();

        // Views are pushed in iteration order, so the key iterated last ends on top and is the one
        // told it appeared.
        final Iterator iterator = history.destination.reverseIterator();
        while (iterator.hasNext()) {
            final ViewFactory viewKey = (ViewFactory)iterator.next();
            // Menu keys get no view in this stack.
            if (viewKey instanceof MenuKey) {
                continue;
            }

            final View view = viewProvider.getOrCreateView(toContainer.getContext(), history, viewKey);

            // A view can have only one parent, and addView throws IllegalStateException for a view
            // that already has one, so a view attached elsewhere is removed from that parent
            // first. A view already in the destination keeps its place.
            if (view.getParent() != null) {
                if (view.getParent() != toContainer) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup)view.getParent()).removeView(view);
                    }

                    toContainer.addView(view);
                }
            } else {
                toContainer.addView(view);
            }

            views.push(view);
        }

        // A screen left in the content under the menu (the one the menu was opened from) gives
        // way to the new section.
        for (int index = toContainer.getChildCount() - 1; index >= 0; index--) {
            if (!views.contains(toContainer.getChildAt(index))) {
                toContainer.removeViewAt(index);
            }
        }

        final ViewGroup fromContainer = container.getFromContainer();
        // Only the source container's first child takes part in the animation.
        final View fromView = fromContainer.getChildAt(0);

        final Stack<View> fromViews = new Stack<>();
        fromViews.push(fromView);

        return Completable.fromAction(() -> {
            toContainer.setVisibility(View.VISIBLE);

            // prepare and createAnimation each get a one-element stack holding the same source
            // view.
            transition.prepare(fromViews, views);
        }).andThen(transition.createAnimation(stackOf(fromView), views)).doOnComplete(() -> {
            fromContainer.setVisibility(View.GONE);

            final View topView = views.peek();

            if (topView instanceof ViewLifecycleListener) {
                ((ViewLifecycleListener)topView).onViewAppeared();
            }
        }).toSingleDefault(views);
    }

    private static Stack<View> stackOf(final View that) {
        final Stack<View> result = new Stack<>();
        result.push(that);

        return result;
    }

}
