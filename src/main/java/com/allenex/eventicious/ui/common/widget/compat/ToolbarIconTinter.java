package com.allenex.eventicious.ui.common.widget.compat;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;

/**
 * Tints a toolbar's navigation icon.
 */
public final class ToolbarIconTinter {

    private ToolbarIconTinter() {
    }

    /**
     * The icon is wrapped and mutated, so other drawables loaded from the same resource keep their
     * colour. A toolbar without an icon is left alone.
     */
    public static void tintNavigationIcon(Toolbar toolbar, int color) {
        final Drawable icon = toolbar.getNavigationIcon();
        if (icon == null) {
            return;
        }
        final Drawable tinted = DrawableCompat.wrap(icon).mutate();
        DrawableCompat.setTint(tinted, color);
        toolbar.setNavigationIcon(tinted);
    }
}
