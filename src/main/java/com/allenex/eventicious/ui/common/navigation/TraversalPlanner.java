/*
 * Builds the Completable that carries out one Flow traversal. It picks the source and target
 * containers, a TransitionStep saying which views to add or remove, and a ViewTransition for the
 * animation; screen-provided transitions take precedence. When the step finishes, it drops cached
 * views that are no longer in the destination history and reports the new top screen to the
 * analytics tracker. Views come from a shared ViewCache, so cached screens are reused across
 * traversals.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.event.EventKey;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.search.SearchKey;
import com.allenex.eventicious.ui.splash.SplashKey;

import flow.Direction;
import flow.History;
import flow.Traversal;
import flow.TreeKey;

import io.reactivex.Completable;

import java.util.Objects;
import java.util.Stack;

final class TraversalPlanner {
    private final ViewCache viewCache = new ViewCache();
    private final ViewGroup container;
    private AnalyticsTracker tracker;

    TraversalPlanner(final ViewGroup container) {
        this.container = container;
    }

    public Completable transition(final Traversal traversal) {
        // Container setup, step and animation choice, view creation and, for the push and pop
        // steps, adding views all happen when transition is called. The rest waits for
        // subscription.
        return TransitionContainer.create(traversal, container)
                .runTransition(
                        createStep(traversal),
                        selectAnimation(traversal))
                .flatMapCompletable(s -> Completable.fromAction(() -> {
                    viewCache.releaseUnused(traversal);
                    // setTracker must have been called before a traversal ends on a ScreenProvider
                    // view.
                    if (s.size() > 0 && s.peek() instanceof ScreenProvider) {
                        tracker.trackScreen(ScreenProvider.class.cast(s.peek()).getScreenName());
                    }
                }));
    }

    void setTracker(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    private TransitionStep createStep(final Traversal traversal) {
        final TransitionStep stepToCreate;
        // Checks run in order, so a traversal matching several cases takes the first one. For
        // example, menu to menu with a non-splash origin counts as an overlay, not a return.
        if (isMenuOverlay(traversal)) {
            // closeMenu is true only when the origin top key is an EventKey.
            final boolean closeMenu = traversal.origin != null && traversal.origin.top() instanceof EventKey;
            stepToCreate = new MenuTransition(MenuKey.class.cast(traversal.destination.top()), closeMenu);
        } else if (isMenuReturn(traversal)) {
            stepToCreate = new PushTransition(viewCache);
        } else if (isSearchEntry(traversal)) {
            // Search entry adds only the search view on top of its parent, which stays attached.
            // Example: [Home] to [Home, Search], where Search's parent equals Home.
            stepToCreate = new PopViewsTransition(collectViewsFor(traversal, false));
        } else if (isSearchBack(traversal)) {
            // Going back to search rebuilds the whole parent chain, so the search screen and its
            // ancestors are pushed together.
            stepToCreate = new PushViewsTransition(collectViewsFor(traversal, true));
        } else if (isSearchBack(traversal)) {
            stepToCreate = new ViewRemovalTransition();
        } else if (traversal.direction == Direction.REPLACE) {
            stepToCreate = new PushViewsTransition(newViewStack(traversal));
        } else if (traversal.direction == Direction.BACKWARD) {
            stepToCreate = createPushStep(traversal);
        } else {
            stepToCreate = new PushViewsTransition(newViewStack(traversal));
        }
        return stepToCreate;
    }

    private TransitionStep createPushStep(final Traversal traversal) {
        return new PushViewsTransition(collectViewsFor(traversal, false));
    }

    private ViewTransition selectAnimation(final Traversal traversal) {
        final ViewTransition transition;
        // A screen's own transition wins over every default below.
        final ViewTransition provided = providedAnimation(traversal);
        if (provided != null) {
            transition = provided;
        } else if (isMenuOverlay(traversal)) {
            transition = CircularRevealObservableTransition.create(container.getContext());
        } else if (isMenuReturn(traversal)) {
            transition = CircularRevealTransition.create(container.getContext());
        } else if (isFromSearch(traversal)) {
            transition = new TopOnlyFadeTransition();
        } else if (isSearchBack(traversal)) {
            transition = new LastViewFadeTransition();
        } else {
            transition = new FadeTransition();
        }
        return transition;
    }

    private static boolean hasMenuKey(final History history) {
        boolean result = false;
        for (final Object key : history) {
            if (key instanceof MenuKey) {
                result = true;
                break;
            }
        }
        return result;
    }



    /**
     * Forward traversals ask the destination top key and backward ones ask the origin top key, so
     * the screen being left chooses its exit animation. Replace traversals get none.
     */
    private ViewTransition providedAnimation(final Traversal traversal) {
        return traversal.direction == Direction.FORWARD && traversal.destination.top() instanceof TransitionProvider
        ? TransitionProvider.class.cast(traversal.destination.top()).getTransition(traversal)
        : traversal.direction == Direction.BACKWARD && traversal.origin != null && traversal.origin.top() instanceof TransitionProvider
        ? TransitionProvider.class.cast(traversal.origin.top()).getTransition(traversal) : null;
    }

    private Stack<View> newViewStack(final Traversal traversal) {
        return collectViews(traversal, traversal.destination.top(), false);
    }

    private Stack<View> collectViewsFor(final Traversal traversal, final boolean walkParent) {
        return collectViews(traversal, traversal.destination.top(), walkParent);
    }

    /**
     * Walks parent keys recursively when requested, so the root ancestor's view sits at the bottom
     * and the key's own view on top. Example: Search with parent Home gives [HomeView,
     * SearchView].
     */
    private Stack<View> collectViews(final Traversal traversal, final Object key,
                                            final boolean walkParent) {
        final Stack<View> result = new Stack<>();
        if (walkParent && key instanceof TreeKey) {
            for (final View view : collectViews(traversal, TreeKey.class.cast(key).getParentKey(), true)) {
                result.push(view);
            }
        }

        result.push(viewCache.getOrCreateView(container.getContext(), traversal, key));
        return result;
    }

    /**
     * A menu opened from the splash screen, or with no origin, is not treated as an overlay.
     */
    private static boolean isMenuOverlay(final Traversal traversal) {
        return traversal.destination.top() instanceof MenuKey
                && traversal.origin != null
                && !(traversal.origin.top() instanceof SplashKey);
    }

    /**
     * True when the origin top is a menu key and the destination still contains a menu key
     * somewhere.
     */
    private static boolean isMenuReturn(final Traversal traversal) {
        return traversal.origin != null && traversal.origin.size() > 0
                && traversal.origin.top() instanceof MenuKey
                && hasMenuKey(traversal.destination);
    }

    private static boolean isSearchEntry(final Traversal traversal) {
        final Object from = traversal.origin != null && traversal.origin.size() > 0
                ? traversal.origin.top() : null;
        final Object to = traversal.destination.top();
        return to instanceof SearchKey
                && Objects.equals(SearchKey.class.cast(to).getParentKey(), from);
    }

    /**
     * True only for a backward traversal that shrinks the history and leaves a search key on top.
     */
    private static boolean isSearchBack(final Traversal traversal) {
        return traversal.origin != null
                && traversal.origin.size() > traversal.destination.size()
                && traversal.destination.top() instanceof SearchKey
                && traversal.direction == Direction.BACKWARD;
    }

    private static boolean isFromSearch(final Traversal traversal) {
        return traversal.origin != null
                && traversal.origin.size() > 0
                && traversal.origin.top() instanceof SearchKey;
    }
}
