/*
 * Static helpers that hide or show the soft keyboard for a view through InputMethodManager. Hiding
 * can run a callback once the input method reports a result. Showing is posted to the view 100 ms
 * later. focusAndShowKeyboard waits for the view's first layout if needed, then focuses it and
 * shows the keyboard.
 */
package com.allenex.eventicious.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helps to operate over a virtual keyboard.
 */
public final class KeyboardUtils {

    /**
     * Same as hideKeyboardThen with no callback.
     */
    public static void hideKeyboard(View view) {
        hideKeyboardThen(view, null);
    }

    /**
     * Hides a keyboard.
     *
     * @param view     A view the keyboard attached to.
     * @param callback A code block that will be called after the keyboard is hidden.
     */
    public static void hideKeyboardThen(View view, Runnable callback) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                                                              .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (callback == null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } else {
                    // The receiver is bound to the view's handler, so the callback runs on that
                    // handler's thread. The callback runs for whatever result code is reported.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0, new ResultReceiver(view.getHandler()) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            callback.run();
                        }
                    });
                }
            }
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //noinspection Convert2Lambda
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imm != null) {
                        imm.showSoftInput(view, 0);
                    }
                }
            }, 100);
        }
    }

    public static void focusAndShowKeyboard(View view) {
        // Unlike the other helpers, this one needs a non-null view, since it calls isLaidOut on it
        // directly.
        if (view.isLaidOut()) {
            view.requestFocus();
            showKeyboard(view);
        } else {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first so that only the first layout change triggers focus and the
                    // keyboard.
                    view.removeOnLayoutChangeListener(this);
                    view.requestFocus();
                    showKeyboard(view);
                }
            });
        }
    }
}
