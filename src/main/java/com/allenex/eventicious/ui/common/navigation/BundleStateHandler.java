/*
 * Hooks for saving state into an Android Bundle and restoring it.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.os.Bundle;

public interface BundleStateHandler {
    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);
}
