/*
 * Animation contract: prepare sets the views' starting state, then createAnimation returns a
 * Completable that animates from the old stack to the new one.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;

import io.reactivex.Completable;

import java.util.Stack;

public interface ViewTransition {
    void prepare(Stack<View> oldStack, Stack<View> newStack);

    Completable createAnimation(Stack<View> oldStack, Stack<View> newStack);
}
