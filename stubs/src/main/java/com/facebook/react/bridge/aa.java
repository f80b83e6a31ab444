// Stand-in for React Native's Promise (com.facebook.react.bridge), which no registry serves;
// written from the app's callers.
package com.facebook.react.bridge;

/**
 * Settles a JavaScript call to a native method: resolve with a value or reject with a code,
 * message and cause.
 */
public interface aa {
    void a(Object value);

    void a(Throwable error);

    void a(String code, String message);

    void a(String code, Throwable error);

    void a(String code, String message, Throwable error);
}
