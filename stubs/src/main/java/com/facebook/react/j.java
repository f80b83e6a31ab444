// Stand-in for React Native's ReactInstanceManager (com.facebook.react), which no registry serves;
// written from the app's callers. No JavaScript engine runs here: the instance creates its
// packages' native modules, follows the host activity and shows in its root view which bundle
// and module it was handed.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ac;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A React instance.
 */
public class j {
    private static final String TAG = "ReactInstanceManager";

    private final k spec;
    private final List<NativeModule> modules = new ArrayList<>();
    private ac context;
    private LifecycleState state;
    private com.facebook.react.modules.core.b backHandler;
    private Activity activity;

    j(final k spec) {
        this.spec = spec;
        this.state = spec.initialState;
    }

    public static k a() {
        return new k();
    }

    /** Where the bundle comes from: the file or URL given to the builder. */
    String getBundleSource() {
        return spec.bundleFile != null ? spec.bundleFile : spec.bundleUrl;
    }

    /** Creates the context and the packages' native modules, once. */
    void start(final String moduleName, final Bundle initialProps) {
        if (context != null) {
            return;
        }
        // This runs at once on the calling thread, where React Native builds the context in the
        // background.
        context = new ac(spec.application);
        for (o reactPackage : spec.packages) {
            modules.addAll(reactPackage.b(context));
            reactPackage.d(context);
        }
        Log.i(TAG, "Started " + moduleName + " from " + getBundleSource() + " with "
                + modules.size() + " native modules");
    }

    List<NativeModule> getModules() {
        return Collections.unmodifiableList(modules);
    }

    /** The host activity resumed; back presses React leaves go to the handler. */
    public void a(final Activity activity, final com.facebook.react.modules.core.b handler) {
        this.activity = activity;
        this.backHandler = handler;
        state = LifecycleState.RESUMED;
    }

    /** The host activity paused. */
    public void a(final Activity activity) {
        if (activity == this.activity) {
            state = LifecycleState.BEFORE_RESUME;
        }
    }

    /** The host activity is destroyed: the native modules are told and dropped. */
    public void b(final Activity activity) {
        // Unlike React Native's onHostDestroy, which only moves the lifecycle state and keeps the
        // instance alive until destroy(), this stub destroys every module and ignores which
        // activity is passed.
        for (NativeModule module : modules) {
            module.onCatalystInstanceDestroy();
        }
        modules.clear();
        context = null;
        this.activity = null;
        backHandler = null;
        state = LifecycleState.BEFORE_RESUME;
    }

    /** A back press: with no JavaScript to handle it, it goes to the default handler. */
    public void e() {
        if (backHandler != null && state == LifecycleState.RESUMED) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    /** An activity result; no native module here takes activity results. */
    public void a(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "Activity result " + requestCode + "/" + resultCode);
    }
}
