package com.allenex.eventicious.ui.common;

import android.view.View;

/**
 * Provides a way to define a transition animation for a view.
 */
public interface ViewTransition {
    /**
     * Plays the animation if needed.
     *
     * @param view The view to apply the transition on.
     * @param lastCall A callback to be called when animation has ended.
     */
    void animate(View view, Runnable lastCall);
}
