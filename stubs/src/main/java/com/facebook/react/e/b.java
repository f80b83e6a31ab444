// Stand-in for React Native's main package (com.facebook.react), which no registry serves; written
// from the app's callers. No JavaScript engine runs here, so it brings no modules.
package com.facebook.react.e;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ac;
import com.facebook.react.o;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The core package; empty in this stand-in.
 */
public class b implements o {
    @Override
    public List<NativeModule> b(final ac reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> d(final ac reactContext) {
        return Collections.emptyList();
    }
}
