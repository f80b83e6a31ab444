package com.allenex.eventicious.utils.keyboard;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.allenex.eventicious.util.SystemServices;

/**
 * Collects information about the keyboard state.
 * <p>Use it for listening keyboard state changing.
 * <p>For using it you have to create the controller for your root view and register {@link KeyboardHeightListener}.
 * <p>Note that the controller does not start while the parent view is not attached to a window.
 */
final class KeyboardController extends PopupWindow
        implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Notifies about any keyboard state visibility changing.
     *
     * @see #onKeyboardHeightChanged(int)
     */
    interface KeyboardHeightListener {
        /**
         * Notifies about any keyboard state visibility changing.
         * <p>Should be called every time when keyboard is showed/hidden/changed.
         * <p>Can occur with the keyboard height equals to 0.
         * <p>The method called on the main thread.
         *
         * @param keyboardHeight An actual keyboard height. Can be equals to 0.
         */
        void onKeyboardHeightChanged(int keyboardHeight);
    }

    private final View popupView;
    private final View parentView;
    @Nullable
    private KeyboardController.KeyboardHeightListener listener;

    /**
     * A zero-width, full-height transparent popup that asks for the keyboard and resizes with it.
     * Its visible frame then tracks the keyboard while the host window stays unresized.
     */
    KeyboardController(View parentView) {
        super(parentView.getContext());
        this.popupView = new LinearLayout(parentView.getContext());
        popupView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        @ColorInt int color = ContextCompat.getColor(parentView.getContext(),
                                                     android.R.color.transparent);
        popupView.setBackgroundColor(color);
        setContentView(this.popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                 | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.parentView = parentView;
        // Zero width keeps the popup from covering content or taking its touches.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Every layout of the popup reports a height, so listeners can receive the same value
        // repeatedly.
        popupView.getViewTreeObserver()
                 .addOnGlobalLayoutListener(this);
    }

    public void start() {
        // Does nothing while already showing or before the parent has a window token. Repeated
        // calls therefore show only one popup.
        if (!isShowing() && this.parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            // Registers the layout listener again in case an earlier destroy() removed it.
            popupView.getViewTreeObserver()
                     .removeOnGlobalLayoutListener(this);
            popupView.getViewTreeObserver()
                     .addOnGlobalLayoutListener(this);
            // A failure here is swallowed, and the popup then reports no heights.
            try {
                showAtLocation(this.parentView, Gravity.NO_GRAVITY, 0, 0);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The layout listener is removed before dismissing, so dismissal produces no height report.
     */
    void destroy() {
        popupView.getViewTreeObserver()
                 .removeOnGlobalLayoutListener(this);
        dismiss();
    }

    public void setListener(@Nullable KeyboardController.KeyboardHeightListener listener) {
        this.listener = listener;
    }

    @Override public void onGlobalLayout() {
        final KeyboardHeightListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onKeyboardHeightChanged(getKeyboardHeight());
        }
    }

    /**
     * Display height minus the bottom of the popup's visible frame. For example, 1920 − 1120 =
     * 800.
     */
    private int getKeyboardHeight() {
        Point displaySize = new Point();
        ((WindowManager) SystemServices.getService(parentView.getContext(), Context.WINDOW_SERVICE))
                      .getDefaultDisplay()
                      .getSize(displaySize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        return displaySize.y - rect.bottom;
    }
}
