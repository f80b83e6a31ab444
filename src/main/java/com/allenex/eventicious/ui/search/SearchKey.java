/*
 * Base Flow key for search screens that nests under the key given to it and picks animated
 * transitions by direction. getParentKey returns that key, so Flow treats the search as a child of
 * that screen.
 */
package com.allenex.eventicious.ui.search;

import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.common.navigation.TransitionProvider;
import com.allenex.eventicious.ui.common.navigation.ViewTransition;

import flow.Traversal;
import flow.TreeKey;

/**
 * Base key of search screens.
 */
public abstract class SearchKey extends flow.ClassKey implements TransitionProvider, ViewFactory, TreeKey {

    protected final Object key;

    protected SearchKey(Object key) {
        this.key = key;
    }

    @Override
    public Object getParentKey() {
        return key;
    }

    @Override
    public ViewTransition getTransition(Traversal traversal) {
        ViewTransition transition;

        // Forward navigation reveals the search view, backward hides and removes it, and any other
        // direction gets null.
        switch (traversal.direction) {
            case FORWARD:
                transition = new SearchShowTransition();
                break;
            case BACKWARD:
                transition = new SearchHideTransition();
                break;
            default:
                transition = null;
        }

        return transition;
    }
}
