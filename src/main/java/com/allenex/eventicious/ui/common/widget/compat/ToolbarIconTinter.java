/*
 * Static helper that recolours a toolbar's navigation icon with an SRC_IN colour filter, which
 * keeps the icon's alpha shape and replaces its colours; the private constructor keeps it from
 * being instantiated.
 */
package com.allenex.eventicious.ui.common.widget.compat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

/**
 * Tints a toolbar's navigation icon.
 */
public final class ToolbarIconTinter {

    private ToolbarIconTinter() {
    }

    /**
     * The icon is mutated first, so other drawables loaded from the same resource keep their
     * colour; it is tinted in place, so layers that refuse tinting (a NonTintableDrawable badge)
     * keep theirs. A toolbar without an icon is left alone.
     */
    public static void tintNavigationIcon(Toolbar toolbar, int color) {
        final Drawable icon = toolbar.getNavigationIcon();
        if (icon == null) {
            return;
        }
        final Drawable tinted = icon.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The mutated, filtered drawable is set back on the toolbar so that this instance is the
        // one displayed.
        toolbar.setNavigationIcon(tinted);
    }
}
