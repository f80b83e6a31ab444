package com.allenex.eventicious.ui.web.js;

import android.content.Intent;

/**
 * Общие реализации методов жизненного цикла для {@link BridgeModule}.
 */
public abstract class BridgeLifecycle {

    /**
     * @see BridgeModule#onViewAppeared()
     */
    public static void onViewAppeared(final BridgeModule module) {
    }

    /**
     * @see BridgeModule#onViewDisappeared()
     */
    public static void onViewDisappeared(final BridgeModule module) {
    }

    /**
     * @see BridgeModule#onActivityResult(int, int, Intent)
     */
    public static void onActivityResult(final BridgeModule module,
                                        final int request,
                                        final int result,
                                        final Intent data) {
    }
}
