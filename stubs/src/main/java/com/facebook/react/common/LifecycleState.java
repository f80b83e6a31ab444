// Stand-in for React Native's LifecycleState (com.facebook.react.common), which no registry serves;
// written from the app's callers.
package com.facebook.react.common;

/**
 * Where the host activity of a React instance is in its life.
 */
public enum LifecycleState {
    /**
     * React Native's LifecycleState also has BEFORE_CREATE, which this stub lacks.
     */
    BEFORE_RESUME,
    RESUMED
}
