/*
 * One navigation step that moves views between a TransitionContainer's source and target using a
 * ViewTransition, then emits the resulting new view stack.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.view.View;

import io.reactivex.Single;

import java.util.Stack;

public interface TransitionStep {
    Single<Stack<View>> transition(TransitionContainer transitionContainer,
                                        ViewTransition transition);

    interface ViewLifecycleListener {
        void onViewAppeared();

        void onViewDisappeared();

        default void onViewDestroyed() { }
    }
}
