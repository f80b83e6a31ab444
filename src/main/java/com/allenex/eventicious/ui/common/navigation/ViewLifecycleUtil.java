/*
 * Offers static register and unregister entry points for view lifecycle listeners.
 */
package com.allenex.eventicious.ui.common.navigation;

public abstract class ViewLifecycleUtil {
    public static void register(final TransitionStep.ViewLifecycleListener listener) {

    }

    public static void unregister(final TransitionStep.ViewLifecycleListener listener) {

    }
}
