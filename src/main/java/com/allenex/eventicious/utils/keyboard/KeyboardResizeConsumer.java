/*
 * An RxJava consumer that sets a view's layout height to the screen height minus each keyboard
 * height it receives.
 */
package com.allenex.eventicious.utils.keyboard;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.functions.Consumer;

public final class KeyboardResizeConsumer implements Consumer<Integer> {
    private final View view;
    private int availableHeight;

    public KeyboardResizeConsumer(View view) {
        this.view = view;
        // Uses the full display height; on API 19 only, the status bar height is subtracted as
        // well.
        availableHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (Build.VERSION.SDK_INT == 19) {
            availableHeight -= EventUtils.getStatusBarHeight(view.getContext());
        }
    }

    @Override
    public void accept(Integer keyboardHeight) {
        resizeForKeyboard(keyboardHeight);
    }

    public void resizeForKeyboard(Integer keyboardHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // For example, 1920 minus a 700 keyboard gives 1220, and 0 restores the full height. The
        // view must already have layout params.
        layoutParams.height = availableHeight - keyboardHeight;
        view.setLayoutParams(layoutParams);
        if (keyboardHeight == 0) {
            view.clearFocus();
        }
    }
}
