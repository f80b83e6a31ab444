package com.allenex.eventicious.ui.common.listener;

/**
 * The listener for value changed events.
 */
public interface ValueListener<T> {

    /**
     * Called when a value has changed.
     */
    void onValueChanged(T value, boolean status);

}
