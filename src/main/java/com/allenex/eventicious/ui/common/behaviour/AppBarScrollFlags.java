package com.allenex.eventicious.ui.common.behaviour;

import android.support.design.widget.AppBarLayout;

/**
 * The scroll flags utils.
 */
public abstract class AppBarScrollFlags {

    /**
     * Applies scroll flags to the host view according to the given type.
     *
     * @param host  The host view.
     * @param scrolling Scroll mode; 1 also enables exit until collapsed.
     */
    public static void applyScrollFlags(final TabLayoutHost host, final int scrolling) {
        final int flags;
        // Any value other than 1 falls back to plain scrolling.
        switch (scrolling) {
            case 1:
                flags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | 0x0002; // scroll and exitUntilCollapsed
                break;
            default:
                flags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
                break;
        }

        // Flags are applied only when the host sits directly in an AppBarLayout; otherwise nothing
        // changes.
        if (host.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) host.getLayoutParams()).setScrollFlags(flags);
        }
    }

}
