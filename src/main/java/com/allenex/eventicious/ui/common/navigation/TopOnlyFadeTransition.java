/*
 * Same cross-fade as FadeTransition, but prepare leaves the alpha of old views below the top
 * unchanged.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;

import java.util.Stack;

final class TopOnlyFadeTransition extends FadeTransition {
    @Override
    public void prepare(final Stack<View> oldStack, final Stack<View> newStack) {
        if (!oldStack.isEmpty()) {
            oldStack.peek().setAlpha(1);
        }
        for (final View view : newStack) {
            view.setAlpha(0);
        }
    }
}
