// Stand-in for React Native's ReactApplicationContext (com.facebook.react.bridge), which no
// registry serves; written from the app's callers.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context of a React instance, handed to its packages and modules.
 */
public class ac extends ContextWrapper {
    public ac(final Context base) {
        super(base);
    }
}
