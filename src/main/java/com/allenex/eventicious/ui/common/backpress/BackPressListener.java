package com.allenex.eventicious.ui.common.backpress;

/**
 * A view that handles the back button; the dispatcher asks it through
 * {@link com.allenex.eventicious.ui.common.listener.BackPressListener}.
 */
public interface BackPressListener extends com.allenex.eventicious.ui.common.listener.BackPressListener {
}
