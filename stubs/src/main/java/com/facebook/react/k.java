// Stand-in for React Native's ReactInstanceManagerBuilder (com.facebook.react), which no registry
// serves; written from the app's callers. No JavaScript engine runs here.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what a React instance is made of: the application, the packages and where the
 * JavaScript bundle comes from (a file or a URL).
 */
public class k {
    Application application;
    LifecycleState initialState = LifecycleState.BEFORE_RESUME;
    boolean devSupport;
    final List<o> packages = new ArrayList<>();
    String bundleFile;
    String bundleUrl;

    k() {
    }

    public k a(final Application application) {
        this.application = application;
        return this;
    }

    public k a(final LifecycleState state) {
        this.initialState = state;
        return this;
    }

    /** Whether developer support is on. */
    public k a(final boolean devSupport) {
        this.devSupport = devSupport;
        return this;
    }

    /** Adds a package. */
    public k a(final o reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    /** The path of the bundle file to run. */
    public k b(final String path) {
        this.bundleFile = path;
        return this;
    }

    /** The URL of the bundle to run. */
    public k c(final String url) {
        this.bundleUrl = url;
        return this;
    }

    public j a() {
        // Only the application is checked here; React Native's build also fails when developer
        // support is off and no bundle file or asset URL was given.
        if (application == null) {
            throw new IllegalStateException("Application property has not been set");
        }
        return new j(this);
    }
}
