/*
 * Tracks whether a search input's TransitionDrawable is highlighted, so highlight and unhighlight
 * each animate only on a real change, running the 150 ms transition forward or back. reset returns
 * to the default state without animation.
 */
package com.allenex.eventicious.ui.events;

import android.graphics.drawable.TransitionDrawable;

final class SearchInputBackground {

    private final TransitionDrawable drawable;

    private DrawableState state = DrawableState.DEFAULT;

    SearchInputBackground(TransitionDrawable drawable) {
        this.drawable = drawable;
    }

    public void highlight() {
        // Repeated calls are no-ops, so the transition never restarts from an already highlighted
        // state.
        if (state != DrawableState.HIGHLIGHTED) {
            state = DrawableState.HIGHLIGHTED;
            drawable.startTransition(150);
        }
    }

    public void unhighlight() {
        if (state != DrawableState.DEFAULT) {
            state = DrawableState.DEFAULT;
            drawable.reverseTransition(150);
        }
    }

    public void reset() {
        state = DrawableState.DEFAULT;
        drawable.resetTransition();
    }

    private enum DrawableState {
        DEFAULT,
        HIGHLIGHTED
    }
}
