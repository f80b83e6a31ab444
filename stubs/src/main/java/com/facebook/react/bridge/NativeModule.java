// Stand-in for React Native's NativeModule (com.facebook.react.bridge), which no registry serves;
// written from the app's callers.
package com.facebook.react.bridge;

/**
 * A native module exposed to JavaScript under its name.
 */
public interface NativeModule {
    String getName();

    /** Called when the React instance is destroyed. */
    void onCatalystInstanceDestroy();
}
