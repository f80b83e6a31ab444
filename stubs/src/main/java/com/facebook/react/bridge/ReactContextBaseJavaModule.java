// Stand-in for React Native's ReactContextBaseJavaModule (com.facebook.react.bridge), which no
// registry serves; written from the app's callers.
package com.facebook.react.bridge;

/**
 * Base of the native modules that need the React application context.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ac reactContext;

    public ReactContextBaseJavaModule(final ac reactContext) {
        this.reactContext = reactContext;
    }

    protected final ac getReactApplicationContext() {
        return reactContext;
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
