/*
 * Gives access to a Window through one getter, so callers can work with any type that owns one.
 */
package com.allenex.eventicious.ui.common.host;

import android.view.Window;

public interface WindowHost {
    Window getWindow();
}
