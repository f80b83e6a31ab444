// Stand-in for React Native's WritableNativeMap (com.facebook.react.bridge), which no registry
// serves; written from the app's callers.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of values handed to JavaScript.
 */
public class WritableNativeMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(final String key, final int value) {
        values.put(key, value);
    }

    public void putString(final String key, final String value) {
        values.put(key, value);
    }

    public void putBoolean(final String key, final boolean value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
