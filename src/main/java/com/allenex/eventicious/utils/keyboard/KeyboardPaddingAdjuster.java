package com.allenex.eventicious.utils.keyboard;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.allenex.eventicious.utils.KeyboardUtils;

/**
 * Draws keyboard over a content and pads it instead of resizing it.
 * <p>In aggregation with the {@link KeyboardController} the class pads main container
 * by the keyboard height.
 */
@Deprecated
public class KeyboardPaddingAdjuster implements KeyboardController.KeyboardHeightListener {
    private final View view;
    private final KeyboardController keyboardController;
    private final Window window;
    private final Runnable startRunnable;
    /**
     * Restored in detach. Calling attach twice without detach overwrites the original mode.
     */
    private int savedSoftInputMode;

    /**
     * Creates a new keyboard adjustment instance for a view in a window.
     *
     * @param view   A view to which the keyboard will be attached.
     * @param window A window where a keyboard will be displayed.
     */
    public KeyboardPaddingAdjuster(View view, Window window) {
        this.view = view;
        this.keyboardController = new KeyboardController(view);
        this.window = window;
        startRunnable = KeyboardStartRunnable.create(keyboardController);
    }

    /**
     * Starts observation. You must call method when parent view will be displayed.
     */
    public void attach() {
        savedSoftInputMode = window.getAttributes().softInputMode;
        // The window must not resize, because the bottom padding takes the keyboard's place.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        keyboardController.setListener(this);
        // Posted so the controller starts after the view has a window token. The same instance is
        // kept so detach can cancel it.
        view.post(startRunnable);
    }

    /**
     * Stops observation. You must call method when parent view will be removed.
     */
    public void detach() {
        // Order matters here. The pending start is cancelled and the listener cleared before
        // hiding, so the hide does not feed padding. Then the padding is reset explicitly and the
        // mode restored last.
        view.removeCallbacks(startRunnable);
        keyboardController.setListener(null);
        KeyboardUtils.hideKeyboard(view);
        keyboardController.destroy();
        onKeyboardHeightChanged(0);
        window.setSoftInputMode(savedSoftInputMode);
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // Padding is touched only when the value changes, because setPaddingRelative requests a
        // new layout.
        if (keyboardHeight != 0) {
            if (view.getPaddingBottom() != keyboardHeight) {
                view.setPaddingRelative(view.getPaddingStart(),
                                        view.getPaddingTop(),
                                        view.getPaddingEnd(),
                                        keyboardHeight);
            }
        } else if (view.getPaddingBottom() != 0) {
            view.setPaddingRelative(view.getPaddingStart(),
                                    view.getPaddingTop(),
                                    view.getPaddingEnd(),
                                    0);
        }
    }
}
