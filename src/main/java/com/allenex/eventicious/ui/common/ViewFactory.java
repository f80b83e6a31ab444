package com.allenex.eventicious.ui.common;

import android.content.Context;
import android.view.View;

/**
 * Provides the way of creating views.
 */
public interface ViewFactory {

    /**
     * Creates a view with the given context.
     * @param container The context to create the view with.
     * @return The created view.
     */
    View createView(Context container);
}
