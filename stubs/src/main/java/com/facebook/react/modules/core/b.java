// Stand-in for React Native's back button handler (com.facebook.react.modules.core), which no
// registry serves; written from the app's callers.
package com.facebook.react.modules.core;

/**
 * Called when React leaves a back press unhandled.
 */
public interface b {
    void invokeDefaultOnBackPressed();
}
