// Stand-in for React Native's ReactPackage (com.facebook.react), which no registry serves; written
// from the app's callers. No JavaScript engine runs here.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ac;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * A package of native modules and view managers handed to the React instance.
 */
public interface o {
    List<NativeModule> b(ac reactContext);

    List<ViewManager> d(ac reactContext);
}
