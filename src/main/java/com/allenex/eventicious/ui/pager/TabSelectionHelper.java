package com.allenex.eventicious.ui.pager;

/**
 * Static hook for reporting a tab's selection to a badge presenter; neither argument is used.
 */
public abstract class TabSelectionHelper {

    // Does nothing by default.
    public static void notifySelection(PagerTab.TabBadgePresenter presenter, boolean selected) {
    }
}
