// Stand-in for React Native's PermissionListener (com.facebook.react.modules.core), which no
// registry serves; written from the app's callers.
package com.facebook.react.modules.core;

/**
 * Receives the results of a permission request.
 */
public interface PermissionListener {
    /** Returns whether the listener handled the result. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
