/*
 * Flow dispatcher that turns each traversal into a planned view transition and reports completion
 * back to Flow. dispatch notifies listeners and completes at once for traversals that need no view
 * change. Otherwise it subscribes to the planner's Completable and finishes the traversal on
 * success or on error. It also routes back presses, activity results and permission results to the
 * topmost screen view inside the root container. setContainer must be called first, because it
 * creates the planner that dispatch and setTracker use.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.host.ActivityHost.ActivityResultListener;
import com.allenex.eventicious.ui.common.host.ActivityHost.PermissionResultListener;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.powernestle.mercurydevelios.R;

import flow.Direction;
import flow.Dispatcher;
import flow.Flow;
import flow.History;
import flow.Traversal;
import flow.TraversalCallback;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class TransitionDispatcher implements ActivityResultListener, PermissionResultListener, Dispatcher {
    private ViewGroup container;

    private TraversalPlanner planner;

    /**
     * Because this is a set, adding the same listener twice registers it once, and notification
     * order is not defined.
     */
    private Set<TraversalListener> listeners = new HashSet<>();

    public void setContainer(ViewGroup container) {
        this.container = container;
        this.planner = new TraversalPlanner(container);
    }

    /**
     * True from the start of dispatch until the finish callback runs, whether the transition
     * completed or failed.
     */
    private boolean transitionInProgress;

    public boolean isTransitioning() {
        return transitionInProgress;
    }

    public void addListener(TraversalListener listener) {
        listeners.add(listener);
    }

    @Override
    public void dispatch(Traversal traversal, TraversalCallback callback) {
        Logger.debug("Dispatcher", "Dispatch traversal %s\n\torigin = %s\n\tdestination = %s",
                 traversal.direction, traversal.origin, traversal.destination);

        transitionInProgress = true;

        // Clears the in-progress flag before handing control back to Flow, then tells listeners
        // the traversal finished.
        final TraversalCallback finishCallback = () -> {
            transitionInProgress = false;
            callback.onTraversalCompleted();
            for (TraversalListener listener : listeners) {
                listener.onFinishTraversal(traversal);
            }
        };

        for (TraversalListener listener : listeners) {
            listener.onStartTraversal(traversal);
        }

        // The destination top must be a ViewFactory, or the cast throws ClassCastException.
        final ViewFactory currentScreen = ViewFactory.class.cast(traversal.destination.top());
        // When the top key is unchanged there is nothing to animate, so the traversal completes at
        // once.
        if (traversal.origin != null
                && Objects.equals(traversal.origin.top(), currentScreen)) {
            finishCallback.onTraversalCompleted();
        } else if (traversal.direction == Direction.REPLACE
                && traversal.origin == null && container.getChildCount() > 0) {
            // A replace with no origin while the root already has children keeps the existing
            // views instead of rebuilding them.
            finishCallback.onTraversalCompleted();
        } else {
            // Errors still complete the traversal, so Flow is not left waiting when a transition
            // fails.
            planner.transition(traversal).subscribe(
                    TraversalCompletion.wrap(finishCallback),
                    e -> onTransitionError(e, finishCallback));
        }

    }

    private void onTransitionError(final Throwable throwable,
                                      final TraversalCallback callback) {
        callback.onTraversalCompleted();
    }

    @Override
    public void onActivityResult(final int requestCode, final int responseCode, final Intent data) {
        // If child 0 is the content container, the result goes to that container's top view;
        // otherwise child 0 gets it directly if it listens.
        if (container.getChildCount() > 0) {
            dispatchActivityResult(container.getChildAt(0), requestCode, responseCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (container.getChildCount() > 0) {
            dispatchPermissionsResult(container.getChildAt(0), requestCode, permissions, grantResults);
        }
    }

    /**
     * When the top key is a MenuKey, the menu container is offered the back press directly. Its id
     * differs from the content container's, so it only consumes the press if it is itself a
     * BackPressListener. Otherwise child 0 of the root is used.
     */
    private boolean consumeBack() {
        boolean consumed = false;
        if (container.getChildCount() > 0) {
            final History history = Flow.get(container.getContext()).getHistory();
            final Object key = history.top();
            if (key instanceof MenuKey) {
                consumed = backPressedOn(container.findViewById(R.id.root_menu_container));
            } else {
                consumed = backPressedOn(container.getChildAt(0));
            }
        }
        return consumed;
    }

    public boolean canGoBack() {
        // Because && binds tighter than ||, this tries the top view first, then
        // MenuKey.showIfMenu, and only then goes back in Flow. It skips going back when the
        // history is empty or its top is a MenuKey. Calling it can therefore change navigation,
        // not just query it.
        return consumeBack() || isMenuKeyActive() || hasHistoryEntries() && Flow.get(container.getContext()).goBack();
    }

    private boolean hasHistoryEntries() {
        final History top = Flow.get(container.getContext()).getHistory();
        return top.size() > 0 && !(top.top() instanceof MenuKey);
    }

    private boolean isMenuKeyActive() {
        return MenuKey.showIfMenu(Flow.get(container.getContext()));
    }

    /**
     * For the content container this descends into its last child, the view drawn on top. Any
     * other view answers only if it is a BackPressListener.
     */
    private boolean backPressedOn(final View view) {
        boolean consumed = false;
        if (view.getId() != R.id.root_content_container) {
            if (view instanceof BackPressListener) {
                consumed = BackPressListener.class.cast(view).onBackPressed();
            }
        } else {
            if (view instanceof ViewGroup) {
                final ViewGroup p = (ViewGroup) view;
                if (p.getChildCount() > 0) {
                    consumed = backPressedOn(p.getChildAt(p.getChildCount() - 1));
                }
            }
        }
        return consumed;
    }

    /**
     * Uses the same descent as backPressedOn and delivers the result to the top view if it listens
     * for activity results.
     */
    private void dispatchActivityResult(final View view, final int requestCode, final int responseCode, final Intent data) {
        if (view.getId() != R.id.root_content_container) {
            if (view instanceof ActivityResultListener) {
                ActivityResultListener.class.cast(view).onActivityResult(requestCode, responseCode, data);
            }
        } else {
            if (view instanceof ViewGroup) {
                final ViewGroup p = (ViewGroup) view;
                if (p.getChildCount() > 0) {
                    dispatchActivityResult(p.getChildAt(p.getChildCount() - 1), requestCode, responseCode, data);
                }
            }
        }
    }

    private void dispatchPermissionsResult(final View view, final int requestCode, final String[] permissions, final int[] grantResults) {
        if (view.getId() != R.id.root_content_container) {
            if (view instanceof PermissionResultListener) {
                PermissionResultListener.class.cast(view).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            if (view instanceof ViewGroup) {
                final ViewGroup p = (ViewGroup) view;
                if (p.getChildCount() > 0) {
                    dispatchPermissionsResult(p.getChildAt(p.getChildCount() - 1), requestCode, permissions, grantResults);
                }
            }
        }
    }

    public void setTracker(AnalyticsTracker tracker) {
        planner.setTracker(tracker);
    }

    public interface TraversalListener {
        void onStartTraversal(Traversal traversal);

        void onFinishTraversal(Traversal traversal);
    }
}
