package com.allenex.eventicious.ui.common.listener;

/**
 * The listener for back press events.
 */
public interface BackPressListener {

    /**
     * Call when the back button is pressed.
     *
     * @return true if handled, otherwise false.
     */
    boolean onBackPressed();

}
