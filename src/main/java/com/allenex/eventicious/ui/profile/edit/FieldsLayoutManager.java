package com.allenex.eventicious.ui.profile.edit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allenex.eventicious.ui.profile.views.InputView;

import java.lang.ref.WeakReference;

/**
 * Vertical layout manager that scrolls a focused input field to the top of the list.
 */
final class FieldsLayoutManager extends LinearLayoutManager {
    private final LinearSmoothScroller scroller;

    /**
     * Weak, so the last focused child is not kept alive after the list lets it go.
     */
    private WeakReference<View> currentFocus;

    FieldsLayoutManager(final Context context) {
        super(context, VERTICAL, false);
        // Scroller that snaps the target child to the top.
        scroller = new TopLinearScroller(context);
    }

    /**
     * Returning true suppresses RecyclerView's default scroll to the focused child.
     */
    @Override
    public boolean onRequestChildFocus(final RecyclerView parent, final RecyclerView.State state,
        final View child, final View focused) {
        boolean requestFocus;

        if (currentFocus != null && currentFocus.get() == child) {
            // The child already holds the focus, nothing to do.
            requestFocus = true;
        } else {
            // Remembered before the branches, so a repeat request from the same child is skipped
            // next time.
            currentFocus = new WeakReference<>(child);

            if (!InputView.class.isAssignableFrom(child.getClass())) {
                // Not an InputView instance, so calling super handler for standard behaviour.
                requestFocus = super.onRequestChildFocus(parent, state, child, focused);

            } else if (child instanceof InputView &&
                InputView.class.cast(child).isPassiveFocused()) {
                // Passively focused InputView: no scrolling.
                requestFocus = true;
            } else {
                // Setting up concrete position for InputView child need to snap to.
                scroller.setTargetPosition(getPosition(child));
                // The same scroller is reused; only its target position changes between scrolls.
                startSmoothScroll(scroller);
                requestFocus = true;
            }
        }

        return requestFocus;
    }

    private static final class TopLinearScroller extends LinearSmoothScroller {
        public TopLinearScroller(final Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target child's top with the top of the list.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
