/*
 * An RxJava consumer that sets a view's bottom padding to each keyboard height it receives,
 * keeping the start, top and end padding.
 */
package com.allenex.eventicious.utils.keyboard;

import android.view.View;

import io.reactivex.functions.Consumer;

public final class KeyboardPaddingConsumer implements Consumer<Integer> {
    private final View view;

    @Override
    public void accept(Integer integer) {
        applyBottomPadding(integer);
    }

    public KeyboardPaddingConsumer(View view) {
        this.view = view;
    }

    /**
     * Padding is written only when it differs. For example, 640 with a current bottom padding of 0
     * sets it to 640, and a later 0 resets it to 0. A null value fails on unboxing.
     */
    public void applyBottomPadding(Integer keyboardHeight) {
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
