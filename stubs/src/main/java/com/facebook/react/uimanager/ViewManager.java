// Stand-in for React Native's ViewManager (com.facebook.react.uimanager), which no registry serves;
// written from the app's callers.
package com.facebook.react.uimanager;

/**
 * Makes native views for React; no package here brings one.
 */
public abstract class ViewManager {
}
