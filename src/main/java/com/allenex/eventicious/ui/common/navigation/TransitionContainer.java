/*
 * Decides, for one traversal, which ViewGroup outgoing views are read from and which ViewGroup
 * incoming views go into. create builds a content container and a menu container layered above it
 * inside the root when they are missing. It moves or shows views when the traversal crosses
 * between menu and non-menu histories, then returns either a single-container variant or a
 * menu-aware dual-container variant. Steps reach the containers and the traversal through the
 * accessors.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.powernestle.mercurydevelios.R;

import flow.Traversal;

import io.reactivex.Single;

import java.util.Stack;

abstract class TransitionContainer {
    private final Traversal history;
    private final ViewGroup container;

    public static TransitionContainer create(final Traversal history,
                                                      final ViewGroup container) {
        ViewGroup menuContainer = (ViewGroup) container.findViewById(R.id.root_menu_container);
        ViewGroup contentContainer = (ViewGroup) container.findViewById(R.id.root_content_container);
        // Both containers are created only when the menu container is missing. Content is added
        // first so the menu container is drawn above it.
        if (menuContainer == null) {
            menuContainer = new FrameLayout(container.getContext(), true);
            menuContainer.setId(R.id.root_menu_container);
            menuContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            contentContainer = new FrameLayout(container.getContext(), true);
            contentContainer.setId(R.id.root_content_container);
            contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            container.addView(contentContainer);
            container.addView(menuContainer);
        }

        // Example: from origin [Home, Menu] to destination [Home, Detail], the menu views are
        // moved, in their existing order, into the cleared content container and the menu
        // container is hidden. The outgoing views are then read from content.
        if (containsMenuKey(history.origin) && !containsMenuKey(history.destination)) {
            // Menu -> Content
            contentContainer.removeAllViews();

            final int menuCount = menuContainer.getChildCount();
            for (int index = 0; index < menuCount; index++) {
                // Index 0 is read each time because removing a child shifts the rest down, and the
                // count is taken before the loop for the same reason.
                final View view = menuContainer.getChildAt(0);
                menuContainer.removeView(view);
                contentContainer.addView(view);
            }
            menuContainer.setVisibility(View.GONE);
        } else if (!containsMenuKey(history.origin) && containsMenuKey(history.destination)) {
            // Content -> Menu
            menuContainer.setVisibility(View.VISIBLE);
        }
        // A DualContainer is used whenever any key in the destination is a MenuKey, not only the
        // top one.
        return containsMenuKey(history.destination)
                ? new DualContainer(history, container, menuContainer, contentContainer,
                                    containsMenuKey(history.origin) && !containsMenuKey(history.destination))
                : new SingleContainer(history, contentContainer);
    }

    private TransitionContainer(final Traversal history, final ViewGroup container) {
        this.history = history;
        this.container = container;
    }

    Single<Stack<View>> runTransition(final TransitionStep step,
                                                            final ViewTransition transition) {
        return step.transition(this, transition);
    }

    ViewGroup getContainer() {
        return container;
    }

    Traversal getHistory() {
        return history;
    }

    abstract ViewGroup getFromContainer();

    abstract ViewGroup getToContainer();

    /**
     * Accepts a null history, since the origin may be null, and reports whether any key in it is a
     * MenuKey.
     */
    private static boolean containsMenuKey(final Iterable<Object> history) {
        boolean result = false;
        if (history != null) {
            for (final Object key : history) {
                if (key instanceof MenuKey) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Uses the content container as both source and target.
     */
    private static final class SingleContainer extends TransitionContainer {

        private SingleContainer(final Traversal history, final ViewGroup container) {
            super(history, container);
        }

        @Override
        ViewGroup getFromContainer() {
            return getContainer();
        }

        @Override
        ViewGroup getToContainer() {
            return getContainer();
        }
    }

    private static final class DualContainer extends TransitionContainer {
        private final ViewGroup menuContainer;
        private final ViewGroup contentContainer;
        private final boolean toMenu;
        private final boolean fromMenu;
        private final boolean reversed;

        private DualContainer(final Traversal history, final ViewGroup container,
                                final ViewGroup menuContainer, final ViewGroup contentContainer,
                                final boolean reversed) {
            super(history, container);
            this.menuContainer = menuContainer;
            this.contentContainer = contentContainer;
            // Example: origin [Home] to destination [Home, Menu] reads from content and writes
            // into menu. When the origin top is a Menu key, views are read from menu instead.
            this.toMenu = history.destination.top() instanceof MenuKey;
            this.fromMenu = history.origin != null
                    && history.origin.top() instanceof MenuKey;
            this.reversed = reversed;
        }

        @Override
        ViewGroup getFromContainer() {
            return fromMenu ? menuContainer : contentContainer;
        }

        @Override
        ViewGroup getToContainer() {
            return toMenu ? menuContainer : contentContainer;
        }
    }
}
