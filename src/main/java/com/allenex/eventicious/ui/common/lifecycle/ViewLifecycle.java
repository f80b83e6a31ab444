package com.allenex.eventicious.ui.common.lifecycle;

import com.allenex.eventicious.ui.common.navigation.TransitionStep;

/**
 * View lifecycle types shared by screens.
 */
public interface ViewLifecycle {

    /**
     * The listener the transition steps and the view cache notify.
     */
    interface ViewLifecycleListener extends TransitionStep.ViewLifecycleListener {
    }
}
