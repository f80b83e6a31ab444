// Stand-in for React Native's ReactRootView (com.facebook.react), which no registry serves; written
// from the app's callers. No JavaScript renders here: the view shows which module and bundle it
// was handed.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The view a React application is started in.
 */
public class ReactRootView extends FrameLayout {
    private TextView bundleView;

    public ReactRootView(final Context context) {
        super(context);
    }

    public ReactRootView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the module of the instance's bundle in this view. */
    public void startReactApplication(final j manager, final String moduleName, final Bundle initialProps) {
        manager.start(moduleName, initialProps);
        if (bundleView == null) {
            bundleView = new TextView(getContext());
            bundleView.setGravity(Gravity.CENTER);
            addView(bundleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        bundleView.setText(moduleName + "\n" + manager.getBundleSource());
    }
}
