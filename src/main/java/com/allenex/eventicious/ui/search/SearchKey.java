package com.allenex.eventicious.ui.search;

import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.common.navigation.TransitionProvider;
import com.allenex.eventicious.ui.common.navigation.ViewTransition;

import flow.s;
import flow.u;

/**
 * Base key of search screens.
 */
public abstract class SearchKey extends flow.a implements TransitionProvider, ViewFactory, u {

    protected final Object key;

    protected SearchKey(Object key) {
        this.key = key;
    }

    @Override
    public Object a() {
        return key;
    }

    @Override
    public ViewTransition getTransition(s traversal) {
        ViewTransition transition;

        // Forward traversals get the reveal and backward ones the hide. Any other value of
        // traversal.c returns null, so no SearchView transition is used.
        switch (traversal.c) {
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
