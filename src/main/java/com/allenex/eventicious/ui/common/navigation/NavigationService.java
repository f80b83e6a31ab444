package com.allenex.eventicious.ui.common.navigation;

import com.allenex.eventicious.ui.common.host.BackPressListener;

/**
 * The host's back navigation, as UiServices hands it out.
 */
public interface NavigationService extends BackPressListener {
}
