/*
 * Overrides child measuring so that each item's width (horizontal) or height (vertical) becomes
 * the list's inner length divided by itemsPerPage, minus the item's own margins. The size is
 * written into the child's layout params before the normal measure runs, so the superclass
 * measures the child at that size.
 */
package com.allenex.eventicious.ui.common.widget.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager whose items share the visible length evenly: a page holds
 * itemsPerPage items (a fraction shows part of the next item).
 */
public class SpannedLinearLayoutManager extends LinearLayoutManager {

    /**
     * A value of zero or less turns the sizing off, so children keep the size from their own
     * layout params.
     */
    private float itemsPerPage;

    public SpannedLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int itemsPerPage) {
        super(context, orientation, reverseLayout);
        this.itemsPerPage = itemsPerPage;
    }

    public void setItemsPerPage(float itemsPerPage) {
        if (this.itemsPerPage != itemsPerPage) {
            this.itemsPerPage = itemsPerPage;
            // A layout is requested only when the value changes, so setting the same value again
            // costs nothing.
            requestLayout();
        }
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        if (itemsPerPage > 0) {
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Before the first layout the list has no size yet; the item keeps its own size then.
            if (getOrientation() == HORIZONTAL) {
                final int space = getWidth() - getPaddingLeft() - getPaddingRight();
                if (space > 0) {
                    // For example, with an inner width of 1080, itemsPerPage 2.5 and 8 px margins
                    // on each side, the share is round(432) = 432 and the width is 432 - 16 = 416;
                    // Math.max stops the result from going below zero when the margins exceed the
                    // share.
                    params.width = Math.max(0, Math.round(space / itemsPerPage) - params.leftMargin - params.rightMargin);
                }
            } else {
                final int space = getHeight() - getPaddingTop() - getPaddingBottom();
                if (space > 0) {
                    // This is the same calculation on the vertical axis, and it overwrites any
                    // height the item's layout set.
                    params.height = Math.max(0, Math.round(space / itemsPerPage) - params.topMargin - params.bottomMargin);
                }
            }
        }
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }
}
