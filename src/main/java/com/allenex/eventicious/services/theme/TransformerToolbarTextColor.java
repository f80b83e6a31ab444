/*
 * Tints a Toolbar's title, its navigation icon and any MenuView in its subtree with one color, and
 * keeps tinting children added later. apply creates one HierarchyChangeListener holding the color
 * and starts tintViewTree at the toolbar. tintViewTree recurses through the tree, tints the views
 * it recognizes and installs that same listener on each ViewGroup it visits. Later additions then
 * reach onChildViewAdded, which runs tintViewTree on the new child.
 */
package com.allenex.eventicious.services.theme;

import android.content.res.ColorStateList;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.menu.MenuView;
import com.allenex.eventicious.ui.common.widget.compat.ToolbarIconTinter;

final class TransformerToolbarTextColor implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        if (view instanceof Toolbar) {
            Toolbar toolbar = Toolbar.class.cast(view);

            applyToolbarColor(toolbar, valueProvider);
        }
    }

    private void applyToolbarColor(Toolbar toolbar, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        final int color = valueProvider.getValue();

        tintViewTree(toolbar, color, new HierarchyChangeListener(color));
    }

    /**
     * A Toolbar is first tinted as a title-and-icon case and then, being a ViewGroup, also
     * recursed into. Setting the listener replaces any OnHierarchyChangeListener the group already
     * had, since a ViewGroup holds only one.
     */
    private static void tintViewTree(View view, final int color, ViewGroup.OnHierarchyChangeListener childChangeListener) {
        if (view instanceof Toolbar) {
            Toolbar toolbar = Toolbar.class.cast(view);
            toolbar.setTitleTextColor(color);
            ToolbarIconTinter.tintNavigationIcon(toolbar, color);
        } else if (view instanceof MenuView) {
            MenuView menuView = MenuView.class.cast(view);
            menuView.setTint(ColorStateList.valueOf(color));
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = ViewGroup.class.cast(view);

            // The listener reacts only to children added later, so the children already present
            // have to be walked here.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                tintViewTree(viewGroup.getChildAt(i), color, childChangeListener);
            }

            viewGroup.setOnHierarchyChangeListener(childChangeListener);
        }
    }

    /**
     * Holds the color so that views added after apply get the same tint without calling the
     * transformer again.
     */
    private static final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        private final int color;

        private HierarchyChangeListener(int color) {
            this.color = color;
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            // New children are walked with this same listener instance, so groups nested inside
            // them are tinted and watched too.
            tintViewTree(child, color, this);
        }

        /**
         * Removed children keep their tint and listener; nothing needs to be undone.
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {}
    }
}
