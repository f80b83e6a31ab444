/*
 * Keeps the layout manager state across saving so the caller can apply it later, and adds scroll
 * queries and a jump to the last item for a LinearLayoutManager. The saved state is a Bundle
 * holding both the parent state and the layout manager state. On restore, the layout manager part
 * waits in savedState until restoreStateIfNeeded applies and clears it. hasSavedState reports
 * whether that deferred state is still pending.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerView extends android.support.v7.widget.RecyclerView {

    private static final String SAVED_LAYOUT_MANAGER = "recycler-view-layout-manager-state";
    private static final String SAVED_SUPER_STATE = "recycler-view-super-state";
    /**
     * Offset passed together with the last position in scrollToBottom.
     */
    private static final int UNDEFINED_BOTTOM_SCROLL_OFFSET = -9999;

    /**
     * Layout manager state read from the restored bundle; applied later by {@link #restoreStateIfNeeded()}.
     */
    private Parcelable savedState;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState());
        // Assumes a layout manager is set; without one this call throws.
        bundle.putParcelable(SAVED_LAYOUT_MANAGER, getLayoutManager().onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle is passed through unchanged, and savedState keeps its
        // current value.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The layout manager state is only stored here, while the parent restores from its own
            // state taken out of the bundle.
            this.savedState = bundle.getParcelable(SAVED_LAYOUT_MANAGER);
            state = bundle.getParcelable(SAVED_SUPER_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    public void restoreStateIfNeeded() {
        if (savedState != null) {
            // Applied at most once, because the field is cleared and a second call then does
            // nothing.
            getLayoutManager().onRestoreInstanceState(savedState);
            savedState = null;
        }
    }

    /**
     * Returns the first visible adapter position and the first child's decorated top measured from
     * the top padding, which is negative when that child is partly scrolled off. With no children
     * the offset is 0. The cast is unchecked, so a non-linear layout manager throws
     * ClassCastException.
     */
    public Pair<Integer, Integer> getScrollPosition() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        final int position = layoutManager.findFirstVisibleItemPosition();
        final View firstVisibleView = getChildAt(0);
        final int top;
        if (firstVisibleView != null) {
            top = layoutManager.getDecoratedTop(firstVisibleView) - layoutManager.getPaddingTop();
        } else {
            top = 0;
        }
        return new Pair<>(position, top);
    }

    public boolean isScrollable() {
        // Throws for any layout manager that is not linear, and also when none is set.
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            throw new RuntimeException("isScrollable() can be used only with LinearLayoutManager");
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        final android.support.v7.widget.RecyclerView.Adapter adapter = getAdapter();

        // A missing or empty adapter counts as not scrollable.
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }

        // The list is scrollable when the last visible child ends below the padded bottom, or when
        // items exist after it. With 10 items and last visible position 7, the second test returns
        // true even if item 7 fits.
        final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            return false;
        }

        // If last child extends below the padded bottom of the view
        if (layoutManager.findViewByPosition(lastVisiblePosition).getBottom() > getHeight() - getPaddingBottom()) {
            return true;
        }

        if (lastVisiblePosition < adapter.getItemCount() - 1) {
            return true;
        }

        return false;
    }

    public boolean hasSavedState() {
        return savedState != null;
    }

    /**
     * True only when the bottom of the last visible child equals the padded bottom to the pixel;
     * with height 800 and bottom padding 16 it must be exactly 784.
     */
    public boolean isScrolledToBottom() {
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            throw new RuntimeException("isScrolledToBottom() can be used only with LinearLayoutManager");
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        final android.support.v7.widget.RecyclerView.Adapter adapter = getAdapter();

        // A missing adapter gives false; an empty one has no visible position and also gives
        // false.
        if (layoutManager == null || adapter == null) {
            return false;
        }

        final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            return false;
        }

        // If last child bottom equals to view bottom
        return layoutManager.findViewByPosition(lastVisiblePosition).getBottom() == getHeight() - getPaddingBottom();

    }

    public void scrollToBottom() {
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            throw new RuntimeException("scrollToBottom() can be used only with LinearLayoutManager");
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        final android.support.v7.widget.RecyclerView.Adapter adapter = getAdapter();

        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        // Scrolls the final item into place with the fixed offset; nothing happens for a missing
        // or empty adapter.
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, UNDEFINED_BOTTOM_SCROLL_OFFSET);
    }
}
