package com.allenex.eventicious.ui.common.behaviour;

import android.view.ViewGroup;

/**
 * The view that may have tab layout.
 */
public interface TabLayoutHost {

    int getTabLayoutHeight();

    /**
     * These match View's own signatures, so a View subclass satisfies them as it is.
     */
    ViewGroup.LayoutParams getLayoutParams();

    void setPadding(int left, int top, int right, int bottom);

}
