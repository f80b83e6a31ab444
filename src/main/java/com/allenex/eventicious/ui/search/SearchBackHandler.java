/*
 * Base ItemSelector whose isSelectionMode performs back navigation on the context's Flow and
 * returns whether it went back; subclasses supply item selection.
 */
package com.allenex.eventicious.ui.search;

import android.content.Context;

import com.allenex.eventicious.ui.search.Search.ItemSelector;

import flow.Flow;

public abstract class SearchBackHandler
    implements ItemSelector {

    protected final Context context;

    public SearchBackHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSelectionMode() {
        return Flow.get(context).goBack();
    }
}
