package com.allenex.eventicious.ui.common;

/**
 * Provides a mechanics for distributing content insets from a container view to its content.
 */
public interface InsetsDispatcher {
    /**
     * Dispatches content insets to all container's content.
     */
    void dispatchContentInsets(final int left, final int top, final int right, final int bottom);
}
