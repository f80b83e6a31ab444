/*
 * Moves a title view vertically with the app bar, so it follows a dependency view while the bar is
 * expanded and snaps to no offset once the bar is collapsed. It must be added to an AppBarLayout
 * as an offset listener.
 */
package com.allenex.eventicious.ui.common.behaviour;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Behaviour of toolbar title.
 */
public final class ToolbarTitleScrollBehaviour implements AppBarLayout.OnOffsetChangedListener {

    private final Toolbar toolbar;

    private final View titleView;

    private final View dependency;

    public ToolbarTitleScrollBehaviour(final Toolbar toolbar, final View titleView, final View dependency) {
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.dependency = dependency;
    }

    @Override
    public void onOffsetChanged(final AppBarLayout layout, final int verticalOffset) {
        if (Math.abs(verticalOffset) >= layout.getTotalScrollRange()) {
            titleView.setTranslationY(0);
        } else {
            // The target is the dependency's top plus half the title height and half the toolbar
            // height, shifted by the offset. For example, a top of 200, a title of 40, a toolbar
            // of 56 and an offset of -100 give 148.
            float y = dependency.getTop() + titleView.getHeight() / (float) 2 +
                    toolbar.getHeight() / (float) 2;
            y += verticalOffset;
            if (y >= 0) {
                titleView.setTranslationY(y);
            } else {
                // A negative target is never applied; any positive translation left over is simply
                // reset to 0.
                if (titleView.getTranslationY() > 0) {
                    titleView.setTranslationY(0);
                }
            }
        }
    }

}
