/*
 * Watches an app bar's scroll offset, sorts it into expanded, collapsed or in-between, and acts
 * only when that state changes. On a change to expanded it hides the keyboard if the question
 * input has been translated up past its own top edge. The root view is held only to look up that
 * input and the currently focused child.
 */
package com.allenex.eventicious.ui.session.question;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;

public final class KeyboardScrollBehaviour implements AppBarLayout.OnOffsetChangedListener {
    private enum State { EXPANDED, COLLAPSED, IDLE }

    private final ViewGroup rootView;
    private State currentState = State.IDLE;

    public KeyboardScrollBehaviour(ViewGroup rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Zero offset is checked first, so an app bar with no scroll range counts as expanded
        // rather than collapsed. With a range of 200, an offset of -200 is collapsed and -100 is
        // in-between.
        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                currentState = State.EXPANDED;
                onStateChanged(appBarLayout, currentState);
            }

        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                currentState = State.COLLAPSED;
                onStateChanged(appBarLayout, currentState);
            }

        } else {
            if (currentState != State.IDLE) {
                currentState = State.IDLE;
                onStateChanged(appBarLayout, currentState);
            }
        }
    }

    private void onStateChanged(AppBarLayout appBarLayout, State currentState) {
        switch (currentState) {
            case EXPANDED: {
                View inputView = rootView.findViewById(R.id.question_input);

                if (inputView != null) {
                    int collapsingOffset = inputView.getTop();
                    boolean collapsing = -(int) inputView.getTranslationY() >= collapsingOffset;
                    if (collapsing) {
                        KeyboardUtils.hideKeyboard(rootView.getFocusedChild());
                    }
                }

                break;
            }
        }
    }
}
