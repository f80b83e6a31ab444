/*
 * Frame layout that can reshape the system window insets it receives and pass them on to its
 * children. While attached, an insets listener replaces chosen sides of the system window insets
 * with the stable insets, according to a flag mode, and stores the result. When dispatch is
 * enabled, each child receives insets as they arrive, and a child added later is given the stored
 * insets at once. The listener is only installed between attach and detach, so nothing is stored
 * or passed on to later children until the view is attached.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.allenex.eventicious.AppStyleables;

public class FrameLayout extends android.widget.FrameLayout {

    /**
     * When true, insets are sent to every child instead of stopping at the first one that consumes
     * them.
     */
    @ViewDebug.ExportedProperty(category = "layout")
    private final boolean dispatchWindowInsets;

    private final android.support.v4.view.OnApplyWindowInsetsListener insetsListener;

    /**
     * Last insets computed by the listener; stays null until insets have been applied once while
     * attached.
     */
    private WindowInsetsCompat windowInsets;

    public FrameLayout(Context context) {
        this(context, null);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray style = context.obtainStyledAttributes(attrs,
                AppStyleables.InputViewStyleable.FrameLayout, defStyleAttr, 0);
        dispatchWindowInsets =
                style.getBoolean(0, false);
        // Bit flags choosing which sides use stable insets; 0 keeps the system window insets on
        // all sides.
        int windowInsetsMode =
                style.getInt(1, 0);
        style.recycle();

        insetsListener = createInsetsListener(windowInsetsMode);
    }

    /**
     * Code-only constructor that always uses mode 0, so all sides keep the system window insets.
     */
    public FrameLayout(Context context, boolean dispatchWindowInsets) {
        super(context);
        this.dispatchWindowInsets = dispatchWindowInsets;
        insetsListener = createInsetsListener(0);
    }

    private android.support.v4.view.OnApplyWindowInsetsListener createInsetsListener(final int windowInsetsMode) {
        return (v, insets) -> {
            WindowInsetsCompat windowInsets = new WindowInsetsCompat(insets);
            // Stores the adjusted insets before the view's default handling runs on them, so
            // addView can reuse them later.
            return ViewCompat.onApplyWindowInsets(v, this.windowInsets = computeInsets(windowInsets, windowInsetsMode));
        };
    }

    @Override
    public android.view.WindowInsets onApplyWindowInsets(android.view.WindowInsets insets) {
        // Requires API 21 or later for the platform dispatch call, and does nothing until insets
        // have been stored at least once.
        if (dispatchWindowInsets && windowInsets != null && Build.VERSION.SDK_INT >= 21) {
            for (int i = 0, count = getChildCount(); i < count; i++) {
                getChildAt(i).dispatchApplyWindowInsets(insets);
            }
        }
        return super.onApplyWindowInsets(insets);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Installed on attach and removed on detach, so a detached view does not recompute or
        // store insets.
        ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ViewCompat.setOnApplyWindowInsetsListener(this, null);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Sends the stored insets to the new child right away, so a child added after the first
        // inset pass still gets padding.
        if (dispatchWindowInsets && windowInsets != null) {
            ViewCompat.dispatchApplyWindowInsets(child, windowInsets);
        }
    }

    @Override
    public android.view.WindowInsets dispatchApplyWindowInsets(android.view.WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }

    // Mode flags 1, 2, 4 and 8 pick the alternative inset for the left, top, right and bottom sides.
    private static WindowInsetsCompat computeInsets(WindowInsetsCompat insets, int mode) {
        return insets.replaceSystemWindowInsets(
                hasFlag(mode, 1) ? insets.getStableInsetLeft() : insets.getSystemWindowInsetLeft(),
                hasFlag(mode, 2) ? insets.getStableInsetTop() : insets.getSystemWindowInsetTop(),
                hasFlag(mode, 4) ? insets.getStableInsetRight() : insets.getSystemWindowInsetRight(),
                hasFlag(mode, 8) ? insets.getStableInsetBottom() : insets.getSystemWindowInsetBottom()
        );
    }

    private static boolean hasFlag(final int mode, final int flag) {
        // True only if every bit of flag is set in mode; for example, mode 10 (2 plus 8) makes the
        // top and bottom use stable insets.
        return (mode & flag) == flag;
    }
}
